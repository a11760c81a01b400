package prebidmax

import com.lorrafen.ads.AdType
import prebidmapping.PrebidAdUnitMapper

class MaxRewardedPrebidMapper : PrebidAdUnitMapper(AdType.REWARDED, null)
