package ads.banner

import adunit.AdUnitConfig

/**
 * Banner ads: on when not turned off remotely and the mediator's banner ad unit is on;
 * [dalvaVelNetworks] names the networks whose banner post-bid is on.
 */
data class BannerConfig(
    val isEnabled: Boolean,
    val adUnit: AdUnitConfig,
    val dalvaVelNetworks: Set<String>,
)
