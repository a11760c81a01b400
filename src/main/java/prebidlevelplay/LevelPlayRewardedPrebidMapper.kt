package prebidlevelplay

import com.lorrafen.ads.AdType
import prebidmapping.PrebidAdUnitMapper

class LevelPlayRewardedPrebidMapper(timeoutMillis: Long) : PrebidAdUnitMapper(AdType.REWARDED, timeoutMillis)
