package app.privatra

import analytics.session.SessionEventManager
import app.ads.spenttime.SpentTimeTracker
import app.analytics.stability.StabilityTracker
import appupdate.AppUpdate
import screen.ScreenNameController

/**
 * The trackers the ads analytics controller holds.
 */
internal interface AdsDependency {
    val screenshotTracker: Any
    val spentTimeTracker: SpentTimeTracker
    val appUpdateTracker: AppUpdate
    val sessionEventManager: SessionEventManager
    val screenTracker: ScreenNameController
    val stabilityController: StabilityTracker
}
