package ads.config

import ads.networkconfig.BaseAdConfig
import ads.postbid.PostBidAdConfig

/**
 * Post-bid settings are kept separate for banner and interstitial ads.
 */
interface DalvaVelConfig : BaseAdConfig {

    val dalvaVelBannerConfig: PostBidAdConfig
    val dalvaVelInterstitialConfig: PostBidAdConfig
    val appToken: String
}
