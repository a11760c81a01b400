package ads.interstitial

import ads.mediator.config.PriceCeilingConfigImpl
import adunit.AdUnitConfig
import cycleconfig.CycleConfig
import java.util.TreeMap

/**
 * Interstitial ads, like BannerConfig, with the placements the remote config names, the delay
 * between two shows, the limits of [settings] and the price caps by show count.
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
    private val settings: Settings = Settings(),
    val priceCeiling: PriceCeilingConfigImpl = PriceCeilingConfigImpl(false, TreeMap<Int, Double>()),
) {
    /**
     * Until the first interstitial has shown, shows wait for the game's level attempt [levelAttempt];
     * after each show, the next waits for [userActions] user actions (0: no limit).
     */
    data class Settings(val levelAttempt: Int = 0, val userActions: Int = 0)

    fun getSettings(): Settings = settings

    data class MediatorConfig(private val cycleConfig: CycleConfig) {
        fun getCycleConfig(): CycleConfig = cycleConfig
    }

    fun getMediatorConfig(): MediatorConfig = mediatorConfig

    fun isPlacementEnabled(placement: String): Boolean = placement in placements

    fun isOfflineShowEnabled(): Boolean = offlineShowEnabled

    fun getDelay(): Long = delayMillis

    fun isWaitDalvavel(): Boolean = waitDalvavel
}
