/*
 * Holds Ogury settings as an immutable data class and decides, per ad type and provider, whether
 * requests are enabled.
 */
package ogury

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

data class OguryConfigImpl(
    override val isEnabled: Boolean,
    override val assetKey: String,
    override val dalvaVelBannerConfig: OguryDalvaVelConfigImpl,
    override val dalvaVelInterstitialConfig: OguryDalvaVelConfigImpl,
    override val dalvaVelRewardedConfig: OguryDalvaVelConfigImpl
) : OguryConfig {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.Ogury

    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean {
        // Only post-bid requests are configured for this network.
        return when (adProvider) {
            // This inner when has no else branch, so any new AdType value stops compilation until
            // a branch is added here.
            AdProvider.DALVAVEL -> when (adType) {
                AdType.BANNER -> dalvaVelBannerConfig.isEnabled
                AdType.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                AdType.REWARDED -> dalvaVelRewardedConfig.isEnabled
            }
            else -> false
        }
    }
}
