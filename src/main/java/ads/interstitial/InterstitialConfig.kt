package ads.interstitial

import adunit.AdUnitConfig
import cycleconfig.CycleConfig

/**
 * Interstitial ads, like BannerConfig, with the placements the remote config names.
 */
data class InterstitialConfig(
    val isEnabled: Boolean,
    val adUnit: AdUnitConfig,
    val dalvaVelNetworks: Set<String>,
    val placements: Set<String>,
    private val delayMillis: Long = 0L,
    private val offlineShowEnabled: Boolean = false,
    private val waitDalvavel: Boolean = false,
    private val mediatorConfig: MediatorConfig = MediatorConfig(CycleConfig(false, null)),
    val forceClose: InterstitialConfigForceClose = InterstitialConfigForceClose(true, 10),
) {
    data class MediatorConfig(private val cycleConfig: CycleConfig) {
        fun getCycleConfig(): CycleConfig = cycleConfig
    }

    fun getMediatorConfig(): MediatorConfig = mediatorConfig

    fun isPlacementEnabled(placement: String): Boolean = placement in placements

    fun isOfflineShowEnabled(): Boolean = offlineShowEnabled

    fun getDelay(): Long = delayMillis

    fun isWaitDalvavel(): Boolean = waitDalvavel
}
