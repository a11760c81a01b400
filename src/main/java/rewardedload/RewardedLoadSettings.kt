package rewardedload

import configdto.RewardedLoadSettingsDto

data class RewardedLoadSettings(
    val delay: Long,
)

/** The remote delay, else the mediator's. */
fun mapRewardedLoadSettings(dto: RewardedLoadSettingsDto?, delay: Long): RewardedLoadSettings =
    RewardedLoadSettings(dto?.delay ?: delay)
