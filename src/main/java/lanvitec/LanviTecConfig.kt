package lanvitec

import cache.CacheConfig

/**
 * Settings for all three placements plus cache thresholds; every part is required and none is
 * nullable.
 */
data class LanviTecConfig(

    /**
     * Configuration specific to the main placement.
     */
    val mainConfig: MainPlacementConfig,

    /**
     * Configuration specific to the rewarded placement.
     */
    val rewardedConfig: RewardedPlacementConfig,

    /**
     * Configuration specific to the interstitial placement.
     */
    val interstitialConfig: InterstitialPlacementConfig,

    /**
     * Configuration for the cache thresholds.
     */
    val cacheConfig: CacheConfig,
) {

    /** The interstitial's cross-promo fallback rules, as app.meltezo.LanviTecManager reads them. */
    fun isEnabled(): Boolean = interstitialConfig.isEnabled

    fun placements(): List<String> = interstitialConfig.placements

    fun sessionCount(): Int = interstitialConfig.sessionCount

    fun impressionCount(): Int = interstitialConfig.impressionCount

    fun userCap(): Int = interstitialConfig.userCap

    fun impressionDelay(): Long = interstitialConfig.impressionDelay

    fun impressionEveryN(): Int = interstitialConfig.impressionEveryN

    fun isMultipleOfNRequired(): Boolean = interstitialConfig.isMultipleOfNRequired
}
