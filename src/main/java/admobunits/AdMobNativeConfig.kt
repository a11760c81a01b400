package admobunits

import admobnative.NativeAdFormat
import dalvavel.AuctionConfig
import java.util.TreeMap

data class AdMobNativeConfig(
    val adUnits: TreeMap<Double, String>,
    val isEnabled: Boolean,
    val auctionConfig: AuctionConfig,
    val format: NativeAdFormat,
    val useTemplate: Boolean,
)
