package ads.banner

import ads.banner2.RefreshRate
import adunit.AdUnitConfig
import bannerview.BannerViewConfig
import timer.ShowTimerConfig

/**
 * Banner ads: on when not turned off remotely and the mediator's banner ad unit is on;
 * [dalvaVelNetworks] names the networks whose banner post-bid is on.
 */
data class BannerConfig(
    val isEnabled: Boolean,
    val adUnit: AdUnitConfig,
    val dalvaVelNetworks: Set<String>,
    val refreshRates: List<RefreshRate> = listOf(RefreshRate(0, 30_000L, 15_000L)),
    val reuseEnabled: Boolean = true,
    val threadLimit: Int? = null,
    val precacheDelayMillis: Long = 2_000L,
    val showTimerIntervalMillis: Long = 1_000L,
    val disabledPlacements: Set<String> = emptySet(),
    val viewConfig: BannerViewConfig = BannerViewConfig(),
) {
    fun refreshStrategy(): List<RefreshRate> = refreshRates

    fun viewConfig(): BannerViewConfig = viewConfig

    fun showTimerConfig(): ShowTimerConfig = ShowTimerConfig(showTimerIntervalMillis)

    fun threadCountLimit(): Int? = threadLimit

    fun precacheDalvaVelConfig(): PrecacheDalvaVelConfig =
        PrecacheDalvaVelConfig(dalvaVelNetworks.isNotEmpty(), precacheDelayMillis)

    fun isReuseEnabled(): Boolean = reuseEnabled

    fun isPlacementEnabled(placementId: String): Boolean = placementId !in disabledPlacements
}
