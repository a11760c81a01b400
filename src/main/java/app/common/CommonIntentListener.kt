package app.common

import android.content.Intent
import app.broadcast.IntentListener

/** Keeps the extras of each intent dispatched by the splash screen in [CommonInfoHolder]. */
class CommonIntentListener : IntentListener {
    override fun dispatchIntent(intent: Intent?) {
        CommonInfoHolder.getInstance().launchExtras = intent?.extras
    }
}
