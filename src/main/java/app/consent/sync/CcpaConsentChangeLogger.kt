/*
 * Logs a detected CCPA state change at CONFIG level, only when the consent log is enabled; used as
 * a side step in the sync triggers.
 */
package app.consent.sync

import ccpa.CcpaState
import consentlog.ConsentLog
import java.util.logging.Level

internal class CcpaConsentChangeLogger : Function1<CcpaState, Unit> {

    override fun invoke(state: CcpaState) {
        val log = ConsentLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[Sync] ccpa consent change detected, state=${state}")
        }
    }

}
