package ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

// By default all methods are no-ops
internal open class LevelPlayBannerListener : LevelPlayBannerAdViewListener {

    /** Invoked when the adView successfully loads an ad. */
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) = Unit

    /** Invoked when the LevelPlayBannerAdView fails to load an ad. */
    override fun onAdLoadFailed(error: LevelPlayAdError) = Unit

    /** Invoked when the ad is displayed and is visible on screen. */
    final override fun onAdDisplayed(adInfo: LevelPlayAdInfo) = Unit

    /** Invoked when the ad fails to be displayed. */
    final override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) = Unit

    /**
     * Display, display-failure, expand, collapse and leave-application callbacks are final no-ops.
     * Subclasses can react only to load, load failure and click.
     */
    final override fun onAdExpanded(adInfo: LevelPlayAdInfo) = Unit

    final override fun onAdCollapsed(adInfo: LevelPlayAdInfo) = Unit

    /** Invoked when the user is about to leave the application by tapping on an ad. */
    final override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) = Unit

    /** Invoked when an ad is clicked. */
    override fun onAdClicked(adInfo: LevelPlayAdInfo) = Unit
}
