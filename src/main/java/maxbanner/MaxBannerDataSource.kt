/*
 * A cached bid loader that takes its bid settings from the banner entry of the loader's config.
 */
package maxbanner

import bid.BidLoader
import ads.cache.CachedBidLoader
import bidconfig.BidConfig

class MaxBannerDataSource(
    amazon: BidLoader,
    ssp: String
) : CachedBidLoader(amazon, ssp) {

    override fun getConfig(): BidConfig = bidLoader.config.bannerBid
}
