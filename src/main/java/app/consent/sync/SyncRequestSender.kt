/*
 * Sends one sync request: it logs the send, clears the should-sync flag, loads the settings the
 * call needs, runs SyncRequestCalls, passes a success to SyncResultHandlers and reports a failure
 * as an analytics event. The returned Maybe completes empty on error, which lets the manager's
 * flatMapMaybe go on with later requests.
 */
package app.consent.sync

import analytics.SyncResultHandlers
import consentlog.ConsentLog
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import request.SyncRequestDto
import syncsettings.SyncSettingsProvider
import java.util.logging.Level

internal class SyncRequestSender(
    private val manager: SyncManager,
    private val syncSettings: SyncSettingsProvider,
) : Function1<SyncRequestDto, Maybe<*>> {

    override fun invoke(requestDto: SyncRequestDto): Maybe<*> {
        val log = ConsentLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[Sync] send sync request")
        }
        // Clearing the flag before sending means later identical requests are deduplicated and
        // session starts stop triggering until the flag is set again.
        manager.settings.observeShouldSync.set(false)
        // Takes the first value of syncSettings.updates and the result of load(), and puts them
        // with easyAppId in a Triple for SyncRequestCalls; if either one fails, the whole send
        // fails.
        val settingsAndState = Single.zip(
            syncSettings.updates.firstOrError(),
            syncSettings.load(),
            BiFunction { installationId: String, advertisingId: String ->
                Triple(installationId, advertisingId, syncSettings.easyAppId)
            }
        )
        val result = settingsAndState.flatMap(SyncRequestCalls(manager, syncSettings, requestDto))
        val maybe = result.toMaybe()
        val withSuccess = maybe.doOnSuccess(SyncResultHandlers(manager, 6))
        val withError = withSuccess.doOnError(SyncEventCallbacks(manager))
        // onErrorComplete comes after doOnError, so the failure is reported before it is turned
        // into empty completion.
        return withError.onErrorComplete()
    }

}
