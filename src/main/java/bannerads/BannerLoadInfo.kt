package bannerads

/** The size a banner is loaded for. */
typealias BannerLoadInfo = size.AdSize
