package admobmapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class AdMobConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.adMob }
    val nativeMapper = AdMobNativeMapper()
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.adMob }
    val rewardedMapper = DalvaVelAdUnitMapper(AdType.REWARDED) { it.adMob }
}
