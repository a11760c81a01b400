package prebidmapping

import com.lorrafen.ads.AdType
import configdto.RemoteConfigGroup
import prebid.PrebidAdUnitConfig

/**
 * A prebid config id that is on exactly when it is given.
 */
open class PrebidAdUnitMapper(private val adType: AdType, private val timeoutMillis: Long?) {
    fun map(ads: RemoteConfigGroup?): PrebidAdUnitConfig {
        val prebid = ads?.networks?.prebid
        val configId = when (adType) {
            AdType.BANNER -> prebid?.bannerConfigId
            AdType.INTERSTITIAL -> prebid?.interstitialConfigId
            AdType.REWARDED -> prebid?.rewardedConfigId
        }
        return PrebidAdUnitConfig(!configId.isNullOrEmpty(), configId ?: "", timeoutMillis)
    }
}
