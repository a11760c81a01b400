package prebidmax

import com.lorrafen.ads.AdType
import prebidmapping.PrebidAdUnitMapper

class MaxBannerPrebidMapper : PrebidAdUnitMapper(AdType.BANNER, null)
