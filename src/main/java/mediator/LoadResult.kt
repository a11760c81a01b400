package mediator

import bannerads.BaseBannerAd
import maxsdk.WaterfallInfo

/**
 * A mediator load's end: the banner loaded, or why none was, each with the waterfall it went
 * through when known.
 */
sealed class LoadResult {
    class Success(val banner: BaseBannerAd, val adError: WaterfallInfo?) : LoadResult()

    class Failure(val message: String, val adError: WaterfallInfo?) : LoadResult()
}
