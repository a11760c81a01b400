package amazonmapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class AmazonConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.amazon }
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.amazon }
    val rewardedMapper = DalvaVelAdUnitMapper(AdType.REWARDED) { it.amazon }
}
