package ads.interstitial3

import ads.interstitial2.FullscreenAd
import lifecycle.activity.ActivityTracker

/**
 * The interstitial load cycle of one placement group: the ad it is showing, and [adPolicy], which
 * finds the activity an ad of the cycle shows in.
 */
class InterstitialLoadCycle(val adPolicy: ActivityTracker) {

    /** The ad being shown, null when none is. */
    var shownAd: FullscreenAd? = null
}
