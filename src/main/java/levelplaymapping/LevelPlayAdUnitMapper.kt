package levelplaymapping

import ads.config2.MultiPlacementConfig
import ads.levelplay2.LevelPlayMediatorConfig
import com.lorrafen.ads.AdType
import configdto.LevelPlayDto

/**
 * A LevelPlay ad unit that is on exactly when it is given; it serves the default placement.
 */
class LevelPlayAdUnitMapper(private val adType: AdType) {
    fun map(dto: LevelPlayDto?): LevelPlayMediatorConfig {
        val adUnitId = when (adType) {
            AdType.BANNER -> dto?.bannerAdUnit
            AdType.INTERSTITIAL -> dto?.interstitialAdUnit
            AdType.REWARDED -> dto?.rewardedAdUnit
        }
        return LevelPlayMediatorConfig(!adUnitId.isNullOrEmpty(), adUnitId ?: "", MultiPlacementConfig.DEFAULT)
    }
}
