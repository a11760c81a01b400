/*
 * Forwards the MAX SDK's revenue-paid callbacks for a rewarded ad to the loader's MaxWrapper,
 * building impression data from the bid context captured when the request was made.
 */
package app.mediation.rewarded

import bidding.BidResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType
import impression.ImpressionId
import maxsdk.MaxImpressionData

class MaxRevenueForwarder(
    private val loader: BiddingRewardedMaxMediatorLoader,
    private val bidInfo: ImpressionId,
    private val startTime: Long,
    private val bidResult: BidResult,
    private val placement: String?
) : MaxAdRevenueListener {
    /**
     * Show time is passed as -1L and the second trackImpression argument as null. Load time is the
     * timestamp the loader took inside the suspended request.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.maxWrapper.trackImpression(
            store = MaxImpressionData.create(
                ad = ad,
                adType = AdType.REWARDED,
                bid = bidInfo,
                loadTime = startTime,
                showTime = -1L,
                bidResult = bidResult,
                placement = placement,
            ), null
        )
    }
}
