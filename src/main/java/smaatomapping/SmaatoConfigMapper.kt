package smaatomapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class SmaatoConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.smaato }
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.smaato }
    val rewardedMapper = DalvaVelAdUnitMapper(AdType.REWARDED) { it.smaato }
}
