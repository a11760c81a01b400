package rewardedads

data class RewardedDalvaVelConfig(
    val isEnabled: Boolean,
    val networks: Set<String>,
    val prices: List<Double>,
)
