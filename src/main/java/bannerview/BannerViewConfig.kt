package bannerview

import android.graphics.Color

/**
 * Look of the banner view: the colour behind the ad.
 */
data class BannerViewConfig(val backgroundColor: Int = Color.BLACK)
