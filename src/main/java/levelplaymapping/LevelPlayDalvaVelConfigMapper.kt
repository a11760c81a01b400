package levelplaymapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class LevelPlayDalvaVelConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.levelPlayDalvaVel }
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.levelPlayDalvaVel }
    val rewardedMapper = DalvaVelAdUnitMapper(AdType.REWARDED) { it.levelPlayDalvaVel }
}
