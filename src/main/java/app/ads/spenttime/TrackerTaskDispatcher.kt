/*
 * Dispatches zero-argument tasks by arity, casting the target and running one action that returns
 * Unit or a value. Branch 0 starts the spent-time interval and stores its subscription in the
 * tracker. The other branches refresh identification ids for server-sourced regions, format the
 * screen resolution, tear down a shown interstitial, iterate an array, or finish the banner swap
 * timer. Any other arity calls d8_2.p on the target.
 */
package app.ads.spenttime

import android.app.Activity
import logging.BannerLog
import bannerswap.SwapTimerController
import com.lorrafen.ads.AdActivities
import com.ogury.ad.internal.d8_2
import common.ContextInfo
import consent.impl.ConsentManager2
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import analytics.device.DeviceInfoCollector
import ads.interstitial2.FullscreenAd
import ads.interstitial3.InterstitialLoadCycle
import core.Logger
import region.RegionSource
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class TrackerTaskDispatcher(
    val target: Any,
    val arity: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (arity) {
            0 -> {
                // Ticks every 10 seconds on the same scheduler it is subscribed on.
                val scheduler: Scheduler = Schedulers.computation()
                // The first tick comes 10 seconds after subscribing and then every 10 seconds, so
                // the stored time grows only in full intervals.
                val timer = Observable.interval(10L, 10L, TimeUnit.SECONDS, scheduler).subscribeOn(scheduler)
                val tracker: SpentTimeTracker = target as SpentTimeTracker
                // Each tick goes to TrackerLambdaDispatcher arity 0, which adds 10 to the stored
                // seconds. The subscription is kept so that deactivation can dispose it.
                tracker.timerJob = timer.subscribe { TrackerLambdaDispatcher(tracker, 0)(it) }
                Unit
            }
            1 -> {
                val consentManager: ConsentManager2 = target as ConsentManager2
                // Identity comparison, so only the SERVER region source triggers the id update.
                if (consentManager.regionProvider.regionSource() === RegionSource.SERVER) {
                    consentManager.updateIdentificationIds()
                }
                Unit
            }
            2 -> {
                val collector: DeviceInfoCollector = target as DeviceInfoCollector
                DeviceInfoCollector.formatResolution(ContextInfo.from(collector.context))
            }
            3 -> {
                val loadCycle: InterstitialLoadCycle = target as InterstitialLoadCycle
                val shownAd: FullscreenAd? = loadCycle.shownAd
                if (shownAd != null) {
                    shownAd.destroy()
                }
                val currentActivity: Activity? = loadCycle.adPolicy.findActivity()
                if (currentActivity != null) {
                    var activity: Activity? = null
                    // The activity found by the ad policy is finished only when it is an ad
                    // activity; any other screen is left open.
                    if (AdActivities.isAdActivity(currentActivity)) {
                        activity = currentActivity
                    }
                    if (activity != null) {
                        activity.finish()
                    }
                }
                Unit
            }
            4 -> (target as Array<*>).iterator()
            5 -> {
                val logger: Logger = BannerLog.logger
                val level: Level = Level.CONFIG
                if (logger.enabled) {
                    logger.javaLogger.log(level, "[Swap] Timer finish")
                }
                val swapTimer: SwapTimerController = target as SwapTimerController
                // The timer reference is cleared before onTimerFinish runs, so the callback sees
                // no timer set.
                swapTimer.timer = null
                swapTimer.onTimerFinish.invoke()
                Unit
            }
            else -> d8_2.p(target as d8_2)
        }
    }
}
