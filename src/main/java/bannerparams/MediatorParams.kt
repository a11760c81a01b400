package bannerparams

import adrepository.AdRepository
import adunitprovider.AdUnitProvider
import features.FeatureFlags
import maxsdk.BidExtras
import maxsdk.MaxNetworkWrapper
import priceceiling.PriceCeiling

/**
 * What a banner mediator is made from: its SDK, the shared components, where its loads take a bid
 * from and the price ceiling.
 */
class MediatorParams(
    val sdk: MaxNetworkWrapper,
    val components: Components,
    val dataSource: BidSource,
    val priceCeiling: PriceCeiling,
) {
    class Components(val repository: AdRepository, val featureFlags: FeatureFlags, val adUnitProvider: AdUnitProvider)

    /** A bid a load passes on to the mediator (an Amazon bid, maxbanner.MaxBannerDataSource), or null. */
    fun interface BidSource {
        suspend fun loadBid(): BidExtras?
    }
}
