package settings

/**
 * Banner settings: the price floors of the post-bid auction.
 */
class BannerSettings(val floors: List<Double>)
