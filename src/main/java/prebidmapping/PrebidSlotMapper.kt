package prebidmapping

import adunit.AdUnitConfig
import com.lorrafen.ads.AdType
import configdto.RemoteConfigGroup
import prebid.PrebidSlotConfig

/**
 * A prebid slot that is on when it is given and the mediator's ad unit of its type is on.
 */
open class PrebidSlotMapper(private val adType: AdType) {
    fun map(ads: RemoteConfigGroup?, mediatorAdUnit: AdUnitConfig): PrebidSlotConfig {
        val prebid = ads?.networks?.prebid
        val slotId = if (adType == AdType.BANNER) prebid?.bannerSlot else prebid?.interstitialSlot
        return PrebidSlotConfig(mediatorAdUnit.isEnabled && !slotId.isNullOrEmpty(), slotId ?: "")
    }
}
