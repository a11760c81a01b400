/*
 * Function object that dispatches on kind to bound instances. It reports interstitial state
 * changes to the tracker, answers whether the ads module is not yet initialized, passes an SDK
 * error on, resets consent, runs a bound lambda, or sets verbose logging.
 */
package ads.interstitial2

import android.content.Context
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.ads.fragmentation.ApplovinFragment
import com.renlarix.sdk.AdController
import com.renlarix.sdk.exception.BaseError
import consent.agap.AgapConsentManagerImpl

class CallbackDispatcher(val instance: Any, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val interstitial = instance as InterstitialImpl
            // State 3 records both a show and an impression, while 0, 2, null and other values
            // record nothing.
            when (p1 as Int?) {
                1 -> interstitial.tracker.trackLoading()
                3 -> {
                    interstitial.tracker.trackShow(interstitial.placement)
                    interstitial.tracker.trackImpression(interstitial.placement)
                }
                4 -> interstitial.tracker.trackShowFailed(interstitial.placement)
                5 -> interstitial.tracker.trackClicked(interstitial.placement)
                6 -> interstitial.tracker.trackClosed(interstitial.placement)
            }
            Unit
        }
        // 2 is the state of an initialized ads module
        1 -> (instance as AdsManager).adsInitState != 2
        2 -> AdController.f(instance as AdController, p1 as BaseError)
        3 -> {
            (instance as AgapConsentManagerImpl).reset()
            Unit
        }
        // The instance here must itself be a no-argument function, and its result is returned.
        4 -> (instance as () -> Any?).invoke()
        else -> ApplovinFragment.applyVerboseLogging(instance as Context, p1 as Boolean)
    }
}
