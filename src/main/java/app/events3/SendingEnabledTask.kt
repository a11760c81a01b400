/*
 * Completion action for EtsTracker's consent updates: when that stream completes, it logs and sets
 * the owner's sendingEnabled flag to true.
 */
package app.events3

import io.reactivex.functions.Action
import java.util.logging.Level

class SendingEnabledTask(val owner: EtsTracker) : Action {
    override fun run() {
        with(owner) {
            if (logger.enabled) {
                logger.delegate.log(Level.FINE, "sendingEnabled = true (final state)")
            }
            sendingEnabled.set(true)
        }
    }
}
