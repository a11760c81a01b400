package bannerads

import admeta.AdMetadata
import ads.banner.BannerAd
import maxsdk.AdInfo

/**
 * A banner loaded by a mediator with what it came from ([metadata]); [notifyEvent] changes its state
 * (1 shown, 2 clicked), false once it is destroyed.
 */
abstract class BaseBannerAd(adInfo: AdInfo, val metadata: AdMetadata) : BannerAd(adInfo) {

    abstract val ready: Boolean

    fun notifyEvent(state: Int): Boolean = changeState(state)
}
