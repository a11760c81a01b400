package prebidmax

import com.lorrafen.ads.AdType
import prebidmapping.PrebidAdUnitMapper

class MaxInterstitialPrebidMapper : PrebidAdUnitMapper(AdType.INTERSTITIAL, null)
