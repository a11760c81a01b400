/*
 * Function object whose kind picks one logging or SDK action: naming an interstitial state,
 * logging errors from two state streams, noting a vendor-list move, or switching an SDK debug
 * mode. Each log call is skipped when its logger is disabled.
 */
package ads.interstitial2

import adslog.AdsLogger
import com.unity3d.ads.UnityAds
import ads.interstitial.InterstitialLogger
import ratelog.RateLogs
import java.util.logging.Level
import wf.VendorListLogger

class LoggingCallback(val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind above 4 treats the argument as a Boolean for the debug mode.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val state = p1 as Int?
            val log = InterstitialLogger
            if (log.enabled) {
                // state!! throws on a null state, and a value outside 0 to 4 is logged as Not
                // Implemented!
                log.logger.log(Level.INFO, "[Callback] " + when (state!!) {
                    0 -> "IDLE"
                    1 -> "CACHED"
                    2 -> "SHOWN"
                    3 -> "CLICKED"
                    4 -> "CLOSED"
                    else -> "Not Implemented!"
                })
            }
            Unit
        }
        1 -> {
            // Kinds 1 and 3 need a non-null Throwable argument.
            val throwable = p1 as Throwable
            val log = AdsLogger
            if (log.enabled) {
                log.logger.log(Level.SEVERE,
                        "Error received in stream EAInterstitialStateChanged", throwable)
            }
            Unit
        }
        2 -> {
            val log = VendorListLogger
            if (log.enabled) {
                log.logger.log(Level.FINE, "[VendorList] move to EU detected")
            }
            Unit
        }
        3 -> {
            val throwable = p1 as Throwable
            val log = RateLogs
            if (log.enabled) {
                log.logger.log(Level.SEVERE,
                        "Error received in stream ERDialogStateChanged", throwable)
            }
            Unit
        }
        4 -> (p1 as rewarded.RewardedAd)
        else -> UnityAds.setDebugMode(p1 as Boolean)
    }
}
