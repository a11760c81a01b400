/*
 * On a new session, resets the price ceiling controller's banner, interstitial and rewarded show
 * counters to zero, logging each step at FINE level only when PriceCeilingLog is enabled.
 */
package ads.manager

import priceceiling.PriceCeilingController
import priceceilinglog.PriceCeilingLog
import java.util.logging.Level

class SessionResetAction(
    private val components: AdsManagerComponent
) {

    fun invoke() {
        components.priceCeilingController.run {
            if (PriceCeilingLog.isEnabled) {
                PriceCeilingLog.logger.log(Level.FINE, "$tag: onNewSession")
            }
            resetCounters()
        }
    }

    /**
     * Written as an extension so that tag and settings resolve against the controller without
     * qualification.
     */
    private fun PriceCeilingController.resetCounters() {
        if (PriceCeilingLog.isEnabled) {
            PriceCeilingLog.logger.log(Level.FINE, "$tag: resetCounters")
        }

        settings.run {
            setPriceCeilingBannerShowCounter(0)
            setPriceCeilingInterstitialShowCounter(0)
            setPriceCeilingRewardedShowCounter(0)
        }
    }
}
