package maxmapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class MaxDalvaVelConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.maxDalvaVel }
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.maxDalvaVel }
    val rewardedMapper = DalvaVelAdUnitMapper(AdType.REWARDED) { it.maxDalvaVel }
}
