package app.consent.sync

import analytics.SyncResultHandlers
import calls.SyncRequestCalls
import combiners.SettingsCombiners
import consentlog.ConsentLog
import request.SyncRequestDto
import syncsettings.SyncSettingsProvider
import java.util.logging.Level

internal class SyncRequestSender(
    private val manager: SyncManager,
    private val syncSettings: SyncSettingsProvider,
) : Function1<SyncRequestDto, tu.h<*>> {

    /**
     * Each request reloads the sync settings and joins them with their updates before the call is
     * made.
     */
    override fun invoke(requestDto: SyncRequestDto): tu.h<*> {
        val log = ConsentLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[Sync] send sync request")
        }
        // Clears the pending flag before the request goes out, so the comparator and the session
        // filter treat the sync as done from here on.
        manager.settings.syncRequired().set(false)
        val settingsAndState = hu.s_2.j(
            vu.i(syncSettings.updates),
            syncSettings.load(),
            SettingsCombiners(syncSettings, 1)
        )
        val result = wu.i(settingsAndState, SyncRequestCalls(3, manager, requestDto))
        // reuse the fused maybe when the single provides one, otherwise wrap the single
        val maybe = if ((result as Any) is pu.c_2) (result as pu.c_2).a() else tu.f(result)
        val emptyConsumer = ou.a_2.d
        val withSuccess = tu.i(maybe, SyncResultHandlers(manager, 6), emptyConsumer)
        val withError = tu.i(withSuccess, emptyConsumer, com.ironsource.sdk.controller.z_2(manager, 8))
        return tu.h(withError)
    }

}
