/*
 * Logs at CONFIG level that a session start requires a sync; the count argument is unused, and
 * nothing is logged while the consent log is disabled.
 */
package app.consent.sync

import consentlog.ConsentLog
import java.util.logging.Level

internal class SessionStartSyncCoroutine : suspend (Int) -> Unit {

    override suspend fun invoke(count: Int) {
        val log = ConsentLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[Sync] sync on session started required detected")
        }
    }

}
