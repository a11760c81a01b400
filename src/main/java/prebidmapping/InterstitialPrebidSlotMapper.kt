package prebidmapping

import com.lorrafen.ads.AdType

class InterstitialPrebidSlotMapper(adType: AdType) : PrebidSlotMapper(adType)
