package rewardedads

import adunit.AdUnitConfig
import rewardedload.RewardedLoadSettings

data class RewardedMediationConfig(
    val isEnabled: Boolean,
    val adUnit: AdUnitConfig,
    val loadSettings: RewardedLoadSettings,
    val dalvaVelPrices: List<Double>,
)
