package pubnativemapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class PubnativeConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.pubnative }
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.pubnative }
    val rewardedMapper = DalvaVelAdUnitMapper(AdType.REWARDED) { it.pubnative }
}
