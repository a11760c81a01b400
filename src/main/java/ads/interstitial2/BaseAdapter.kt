package ads.interstitial2

import core.Logger
import lifecycle.activity.ActivityTracker

/**
 * Base of the interstitial adapters: holds the activity tracker and the logger; [stop] is
 * called once the ad reaches a final state.
 */
abstract class BaseAdapter(
    val activityTracker: ActivityTracker,
    val logger: Logger
) {

    open fun stop() {}
}
