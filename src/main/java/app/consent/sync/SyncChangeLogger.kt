package app.consent.sync

import consentlog.ConsentLog
import java.util.logging.Level

/**
 * Logs a change of [what] that triggers a sync, like [CcpaConsentChangeLogger].
 */
internal class SyncChangeLogger(private val what: String) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        val log = ConsentLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[Sync] $what change detected, state=$value")
        }
    }

}
