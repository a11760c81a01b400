package app.broadcast

import android.content.Intent

/** Receives the intents passed to [IntentDispatcher]. */
interface IntentListener {
    fun dispatchIntent(intent: Intent?)
}
