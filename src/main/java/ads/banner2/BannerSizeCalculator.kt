package ads.banner2

import android.content.Context
import com.lorrafen.ads.AdProvider
import kotlin.math.roundToInt
import utils.AppInfo

/**
 * Banner height in pixels: 50dp on phones, 90dp on tablets; an adaptive banner of a given width
 * keeps the 320x50 ratio.
 */
class BannerSizeCalculator(private val settings: BannerSettings) {

    fun isAdaptive(provider: AdProvider): Boolean = settings.isAdaptiveEnabled(provider)

    fun calculateHeight(context: Context, width: Int?): Int {
        if (width != null && isAdaptive(AdProvider.MEDIATOR)) {
            return width * 50 / 320
        }
        val heightDp = if (AppInfo.isTablet(context)) 90 else 50
        return (heightDp * context.resources.displayMetrics.density).roundToInt()
    }
}
