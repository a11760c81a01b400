/*
 * Holds one provider per ad type, each built with its matching AdType so that getAdType reports
 * it.
 */
package mediation.config

import com.lorrafen.ads.AdType

class AdConfigProviders {
    val bannerProvider = BannerConfigProvider(AdType.BANNER)
    val interstitialProvider = InterstitialConfigProvider(AdType.INTERSTITIAL)
    val rewardedProvider = RewardedConfigProvider(AdType.REWARDED)
}
