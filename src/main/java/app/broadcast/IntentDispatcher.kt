package app.broadcast

import android.content.Intent
import java.util.concurrent.CopyOnWriteArraySet

/** Knows all intent listeners and describes logic of changes propagation to them. */
object IntentDispatcher : IntentListener {
    /**
     * Copy-on-write set, so listeners can be added or removed while a dispatch is iterating.
     */
    @JvmField
    val listeners: CopyOnWriteArraySet<IntentListener> = CopyOnWriteArraySet()

    override fun dispatchIntent(intent: Intent?) {
        listeners.forEach {
            it.dispatchIntent(intent)
        }
    }
}
