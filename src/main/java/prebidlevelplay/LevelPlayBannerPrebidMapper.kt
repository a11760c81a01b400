package prebidlevelplay

import com.lorrafen.ads.AdType
import prebidmapping.PrebidAdUnitMapper

class LevelPlayBannerPrebidMapper(timeoutMillis: Long) : PrebidAdUnitMapper(AdType.BANNER, timeoutMillis)
