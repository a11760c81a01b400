package bannerview

import ads.placement.Placement
import android.graphics.Color

/**
 * Look of the banner view: the colour behind the ad, and the click protection over it.
 */
data class BannerViewConfig(val backgroundColor: Int = Color.BLACK, val protection: Protection = Protection()) {

    /**
     * Click protection: when [enabled], a banner of one of [networks] shown gets a view taking the
     * taps over [zone] percent of its width at [placement].
     */
    data class Protection(
        val enabled: Boolean = false,
        val networks: Set<String> = emptySet(),
        val placement: Placement = Placement.CENTER,
        val zone: Int = 0,
    )
}
