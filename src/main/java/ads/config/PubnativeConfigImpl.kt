/*
 * Describes the PubNative network config, whose per-ad-type enabling reads the matching banner or
 * interstitial post-bid config and always turns rewarded ads off.
 */
package ads.config

import dalvavel.DalvaVelConfig as PostBidAdConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

data class PubnativeConfigImpl(
    override val isEnabled: Boolean,
    override val appToken: String,
    override val dalvaVelBannerConfig: PostBidAdConfig,
    override val dalvaVelInterstitialConfig: PostBidAdConfig
) : DalvaVelConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.PubNative

    /**
     * Only the ad type decides the result and the provider argument is not read. For example,
     * INTERSTITIAL returns the interstitial config's flag even when the top-level isEnabled is
     * false.
     */
    override fun isEnabled(adType: AdType, network: AdProvider): Boolean {
        return when (adType) {
            AdType.BANNER -> dalvaVelBannerConfig.isEnabled
            AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdType.REWARDED -> false
        }
    }
}
