package bidmachinemapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class BidMachineConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.bidMachine }
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.bidMachine }
    val rewardedMapper = DalvaVelAdUnitMapper(AdType.REWARDED) { it.bidMachine }
}
