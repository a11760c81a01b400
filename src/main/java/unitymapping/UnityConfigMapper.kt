package unitymapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class UnityConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.unity }
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.unity }
    val rewardedMapper = DalvaVelAdUnitMapper(AdType.REWARDED) { it.unity }
}
