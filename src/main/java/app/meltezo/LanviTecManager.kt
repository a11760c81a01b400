/*
 * Decides whether a LanviTec ad may be shown by running the config's gates in a fixed order and
 * returning false, with a log line, at the first one that fails. It reads the session from
 * sessionTracker and counters and the last impression time from storage, and writes nothing back.
 * When impressionEveryN is above 0, the every-N counter check takes the place of the
 * impression-count and delay checks.
 */
package app.meltezo

import app.storage.PreferencesStorage

import lanvitec.LanviTecConfig

import lanvitec.log.LanviTecLog

import java.util.concurrent.TimeUnit

import app.session.SessionTracker

internal class LanviTecManager(initialConfig: LanviTecConfig, private val dependencies: LanviTecSettings, private val sessionTracker: SessionTracker, private val storage: PreferencesStorage) {

    private var config: LanviTecConfig = initialConfig

    fun canShowLanviTec(placement: String?): Boolean {
        LanviTecLog.d("[LanviTecManager] CONFIG: $config")

       if (!config.isEnabled()) {
           LanviTecLog.d("[LanviTecManager] can't show LanviTec: disabled in config")
           return false
       }

        // A null placement skips this check, so it passes whatever placements the config declares.
        if (placement != null && !config.placements().contains(element = placement)) {
            LanviTecLog.d("[LanviTecManager] can't show LanviTec: placement is not declared in the config")
            return false
        }

        val session = sessionTracker.getSession()
        // Example: with sessionCount 3, sessions with id 0 to 2 are refused and id 3 passes.
        if (session.sessionId < config.sessionCount()) {
            LanviTecLog.d("[LanviTecManager] can't show LanviTec: session count is not reached")
            return false
        }

        // With impressionEveryN 0 and impressionCount 5, four stored interstitial impressions fail
        // and five pass.
        if (config.impressionEveryN() == 0 && storage.getInterstitialImpressionCount() < config.impressionCount()) {
            LanviTecLog.d("[LanviTecManager] can't show LanviTec: impression count is not reached")
            return false
        }

        // The check is greater or equal, so with userCap 3 a stored count of 3 fails.
        if (storage.getInterstitialLanviTecImpressionCount() >= config.userCap()) {
            LanviTecLog.d("[LanviTecManager] can't show LanviTec: user cap was reached")
            return false
        }

        if (config.impressionEveryN() == 0 && config.impressionDelay() > 0) {
            val elapsedTime =
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - storage.interstitialLanviTecLastImpression)
            if (elapsedTime <= config.impressionDelay()) {
                LanviTecLog.d("[LanviTecManager]: Can't show LanviTec because impression delay timeout has not yet expired. (Config delay: ${config.impressionDelay()}, Elapsed time: $elapsedTime)")
                return false
            }
        }

        if (config.impressionEveryN() > 0) {
            // The stored counter plus one is tested and not saved. With N 3, a stored 2 gives 3,
            // which passes both checks; a stored 3 gives 4, which reaches N but is refused unless
            // the multiple check is turned off.
            val loadCounter = storage.getImpressionNCounter() + 1
            val isCounterReachedN = loadCounter >= config.impressionEveryN()
            // the counter must be a multiple of N unless the config turns that check off
            val isMultipleOfN =
                ((loadCounter % config.impressionEveryN()) == 0) || !config.isMultipleOfNRequired()

            if (!isCounterReachedN) {
                LanviTecLog.d(
                    "[LanviTecManager] can't show LanviTec: Impression Every N gap condition is not met: " +
                            "counter: $loadCounter, impressionEveryN: ${config.impressionEveryN()}"
                )

                return false
            }

            if (!isMultipleOfN) {
                LanviTecLog.d(
                    "[LanviTecManager] can't show LanviTec: LanviTec ad not shown because the impression count (${storage.getImpressionNCounter()}) is not a multiple of impression_every_n param (${config.impressionEveryN()})."
                )

                return false
            }
        }

        return true
    }
}
