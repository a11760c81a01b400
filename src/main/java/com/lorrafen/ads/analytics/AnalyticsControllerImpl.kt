/*
 * Exposes the app's general analytics trackers from the dependency bundle. It acts as
 * ScreenNameController and StabilityTimestamps by forwarding each call to the screen tracker or to
 * the stability controller.
 */
package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import app.privatra.AdsDependency
import screen.ScreenNameController
import app.analytics.stability.StabilityTimestamps

internal class AnalyticsControllerImpl(
    deps: AdsDependency
) : ScreenNameController, StabilityTimestamps {

    @Keep
    private val screenshotTracker = deps.screenshotTracker

    @Keep
    private val spentTimeTracker = deps.spentTimeTracker

    @Keep
    private val appUpdateTracker = deps.appUpdateTracker

    @Keep
    private val sessionEventManager = deps.sessionEventManager

    /**
     * Allows to set current screen tracking name.
     */
    val screenTracker = deps.screenTracker
    /**
     * This is the same object as screenTracker, held under the ScreenNameController type.
     */
    @Keep
    private val screenNameController: ScreenNameController = screenTracker

    val stabilityController = deps.stabilityController

    /**
     * Provides the last crash and ANR timestamps.
     */
    @Keep
    private val stabilityTracker: StabilityTimestamps = stabilityController

    override fun setScreenName(name: String?) {
        screenTracker.setScreenName(name = name)
    }

    /**
     * Forwards to the stability controller through its StabilityTimestamps view, so the value is
     * whatever that controller reports.
     */
    override fun getLastCrashTimestamp(): Long =
        stabilityTracker.getLastCrashTimestamp()

    override fun getLastAnrTimestamp(): Long =
        stabilityTracker.getLastAnrTimestamp()

}
