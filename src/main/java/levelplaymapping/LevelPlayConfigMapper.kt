package levelplaymapping

import com.lorrafen.ads.AdType

class LevelPlayConfigMapper {
    val bannerMapper = LevelPlayAdUnitMapper(AdType.BANNER)
    val interstitialMapper = LevelPlayAdUnitMapper(AdType.INTERSTITIAL)
    val rewardedMapper = LevelPlayAdUnitMapper(AdType.REWARDED)
}
