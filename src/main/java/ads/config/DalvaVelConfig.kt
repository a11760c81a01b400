/*
 * Declares ad network settings that add banner and interstitial post-bid configs and an app token.
 */
package ads.config

import dalvavel.DalvaVelConfig as PostBidAdConfig
import networkconfig.AdNetworkConfig

interface DalvaVelConfig : AdNetworkConfig {

    val dalvaVelBannerConfig: PostBidAdConfig
    val dalvaVelInterstitialConfig: PostBidAdConfig
    val appToken: String
}
