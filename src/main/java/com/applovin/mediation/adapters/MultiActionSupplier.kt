/*
 * Returns the result of one of four actions, chosen by kind; any value other than 0 to 2 takes the
 * ANR branch. Kind 2 returns a shared flow at once and keeps feeding it config values in the
 * background. The ANR branch captures the main thread's stack trace and hands a report to the
 * handler in the killer's options, logging before and after.
 */
package com.applovin.mediation.adapters

import android.os.Looper
import anr.AnrKiller
import anr.AnrReport
import com.renlarix.sdk.RenlaRixBannerAd
import app.config2.ConfigManager
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scopes.AppScopes
import stability.StabilityLog

// Supplies the result of one of several actions on the target, chosen by kind.
class MultiActionSupplier(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> IronSourceMediationAdapterS.callSuperOnDestroy(target as IronSourceMediationAdapterS)
            1 -> RenlaRixBannerAd.c(target as RenlaRixBannerAd)
            2 -> {
                // With replay = 1, a collector that subscribes late still receives the most recent
                // config.
                val sharedFlow = MutableSharedFlow<Any?>(replay = 1)

                val configManager = target as ConfigManager

                // Forwards every config into the shared flow.
                val forwardingFlow = configManager.configState().onEach(sharedFlow::emit)

                // Collection runs in AppScopes.scope, not in the caller's scope, so forwarding
                // continues for as long as that scope is alive.
                forwardingFlow.launchIn(AppScopes.scope)

                // The flow is returned before any config may have arrived, so a new collector can
                // suspend until the first emission.
                sharedFlow
            }
            else -> {
                val log = StabilityLog.log
                val level = Level.INFO
                val enabled = log.enabled
                val anrKiller = target as AnrKiller
                val logger = log.logger

                if (enabled) {
                    logger.log(level, "[AnrKiller] prepare event [${anrKiller.elapsedSinceLastBeat()}ms]")
                }

                val handler = anrKiller.options
                // elapsedSinceLastBeat is read separately for each log line and for the report, so
                // the three figures can differ slightly.
                val elapsed = anrKiller.elapsedSinceLastBeat()
                // Captures the main thread's stack at this moment, which shows what that thread is
                // running while its beats are late.
                val stackTrace = Looper.getMainLooper().thread.stackTrace
                handler.invoke(AnrReport(elapsed, stackTrace))

                if (log.enabled) {
                    logger.log(level, "[AnrKiller] event saved [${anrKiller.elapsedSinceLastBeat()}ms]")
                }

                Unit
            }
        }
    }
}
