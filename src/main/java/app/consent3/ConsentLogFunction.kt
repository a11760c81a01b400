/*
 * Serves as a one-argument callback whose only effect is logging, and only while consent logging
 * is enabled. Kind 0 requires a Throwable and logs it at SEVERE with its stack. Any other kind
 * accepts a nullable Boolean that it ignores and logs at CONFIG.
 */
package app.consent3

import consentlog.ConsentLog
import java.util.logging.Level

/**
 * Logs consent events: an acceptAll error (kind 0) or a passed initial sync check
 */
class ConsentLogFunction(val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val error = p1 as Throwable
                val log = ConsentLog
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "[GdprConsentManager] Consent acceptAll error", error)
                }
            }
            else -> {
                p1 as Boolean?
                val log = ConsentLog
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[Sync] initial check passed detected")
                }
            }
        }
    }
}
