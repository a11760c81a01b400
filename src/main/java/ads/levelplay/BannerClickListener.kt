/*
 * Listener that forwards every banner click to the owning LevelPlayBannerAd as trySetState(2).
 */
package ads.levelplay

import com.unity3d.mediation.LevelPlayAdInfo

internal class BannerClickListener(
    private val bannerAd: LevelPlayBannerAd
) : LevelPlayBannerListener() {

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        bannerAd.trySetState(2)
    }
}
