package ads.interstitial

import adunit.AdUnitConfig

/**
 * Interstitial ads, like BannerConfig, with the placements the remote config names.
 */
data class InterstitialConfig(
    val isEnabled: Boolean,
    val adUnit: AdUnitConfig,
    val dalvaVelNetworks: Set<String>,
    val placements: Set<String>,
)
