package adunitprovider

/** The ad unit a load uses: adunit.AdUnitSource (BannerAdUnitController for banners). */
typealias AdUnitProvider = adunit.AdUnitSource
