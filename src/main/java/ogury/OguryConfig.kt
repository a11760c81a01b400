/*
 * Declares Ogury network settings: an asset key and one post-bid config per ad type.
 */
package ogury

import networkconfig.AdNetworkConfig

interface OguryConfig : AdNetworkConfig {
    val assetKey: String

    val dalvaVelInterstitialConfig: OguryDalvaVelConfigImpl

    val dalvaVelBannerConfig: OguryDalvaVelConfigImpl

    val dalvaVelRewardedConfig: OguryDalvaVelConfigImpl
}
