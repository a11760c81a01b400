package com.applovin.mediation.adapters

import android.os.Looper
import anr.AnrKiller
import anr.AnrReport
import com.renlarix.sdk.RenlaRixBannerAd
import config2.ConfigManager
import config2.ConfigResultFlow
import config2.ConfigSourceFlow
import java.util.logging.Level
import lv.f0_2
import nw.e1
import nw.i
import nw.k_2
import nw.q1_2
import scopes.AppScopes
import stability.StabilityLog

// Supplies the result of one of several actions on the target, chosen by kind.
class MultiActionSupplier(val target: Any, val kind: Int) : aw.a_2<Any?> {

    override fun invoke(): Any? {
        // Kind 0 and kind 1 call a static helper. Every kind above 2 runs the AnrKiller branch.
        return when (kind) {
            0 -> IronSourceMediationAdapterS.o(target as IronSourceMediationAdapterS)
            1 -> RenlaRixBannerAd.c(target as RenlaRixBannerAd)
            2 -> {
                val sharedFlow = q1_2.b(1, 2)

                val configManager = target as ConfigManager
                // The config flow's current value must be an i, or the cast throws.
                val value = configManager.configFlow.value as i
                val sourceFlow = ConfigSourceFlow(value)
                val resultFlow = ConfigResultFlow(sourceFlow, configManager)

                // Forwards every result into the shared flow.
                val forwardingFlow = e1(
                    sharedFlow::emit,
                    resultFlow
                )

                k_2.p(forwardingFlow, AppScopes.scope)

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
                // Elapsed is read again here, so the logged and reported figures can differ.
                val elapsed = anrKiller.elapsedSinceLastBeat()
                val stackTrace = Looper.getMainLooper().thread.stackTrace
                handler.invoke(AnrReport(elapsed, stackTrace))

                if (log.enabled) {
                    // It is read once more after saving, so the two log lines show how long the
                    // handler took.
                    logger.log(level, "[AnrKiller] event saved [${anrKiller.elapsedSinceLastBeat()}ms]")
                }

                f0_2.a
            }
        }
    }
}
