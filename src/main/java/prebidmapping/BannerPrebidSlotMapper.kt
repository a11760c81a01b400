package prebidmapping

import com.lorrafen.ads.AdType

class BannerPrebidSlotMapper(adType: AdType) : PrebidSlotMapper(adType)
