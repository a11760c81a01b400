package inneractivemapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class InneractiveConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.inneractive }
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.inneractive }
    val rewardedMapper = DalvaVelAdUnitMapper(AdType.REWARDED) { it.inneractive }
}
