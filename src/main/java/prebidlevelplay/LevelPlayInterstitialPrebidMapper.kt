package prebidlevelplay

import com.lorrafen.ads.AdType
import prebidmapping.PrebidAdUnitMapper

class LevelPlayInterstitialPrebidMapper(timeoutMillis: Long) : PrebidAdUnitMapper(AdType.INTERSTITIAL, timeoutMillis)
