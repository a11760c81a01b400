package rewardedads

import rewardedload.RewardedLoadSettings

data class RewardedAdsConfig(
    val isEnabled: Boolean,
    val isPreloadEnabled: Boolean,
    val retryDelaysMillis: List<Long>,
    val placements: Set<String>,
    val isForceShowEnabled: Boolean,
    val mediation: RewardedMediationConfig,
    val dalvaVel: RewardedDalvaVelConfig,
    val timeout: Int,
    val loadSettings: RewardedLoadSettings,
)
