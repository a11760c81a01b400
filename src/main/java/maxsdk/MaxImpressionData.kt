package maxsdk

import adrequest.AdRequest
import bidding.BidResult
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import impression.ImpressionData
import impression.ImpressionId
import mediator.LoadOptions

/**
 * A MAX ad's impression: the network that filled it and its revenue as a CPM.
 */
class MaxImpressionData(
    adType: AdType,
    impressionId: ImpressionId,
    revenue: Double,
    loadTime: Long,
    showTime: Long,
    network: AdNetwork,
    adUnit: String?,
    val bidResult: BidResult?,
    val placement: String?
) : ImpressionData(adType, impressionId, revenue, loadTime, showTime, network, adUnit) {

    companion object {
        fun create(
            ad: MaxAd,
            adType: AdType,
            bid: ImpressionId,
            loadTime: Long,
            showTime: Long,
            bidResult: BidResult?,
            placement: String?
        ): MaxImpressionData = MaxImpressionData(
            adType = adType,
            impressionId = bid,
            revenue = ad.revenue * 1000,
            loadTime = loadTime,
            showTime = showTime,
            network = AdNetwork.fromString(ad.networkName),
            adUnit = ad.adUnitId,
            bidResult = bidResult,
            placement = placement
        )

        /** The impression of a MAX ad loaded for [request]; a load without a bid has no bid result. */
        fun create(
            maxAd: MaxAd,
            type: AdType,
            request: AdRequest,
            startTime: Long,
            endTime: Long,
            bidInfo: LoadOptions.BidInfo,
            adError: WaterfallInfo?
        ): MaxImpressionData = create(
            maxAd, type, request.impressionId, startTime, endTime,
            bidInfo.price?.let { BidResult(it, true) }, request.placement
        )
    }
}
