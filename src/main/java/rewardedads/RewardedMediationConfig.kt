package rewardedads

import ads.mediator.config.MediatorConfig
import ads.mediator.config.PriceCeilingConfigImpl
import adunit.AdUnitConfig
import rewardedload.RewardedLoadSettings

data class RewardedMediationConfig(
    val isEnabled: Boolean,
    val adUnit: AdUnitConfig,
    val loadSettings: RewardedLoadSettings,
    val dalvaVelPrices: List<Double>,
    /** The mediator's timeout and custom floors (RewardedPolicy). */
    val placement: MediatorConfig,
    /** The price caps by show count. */
    val priceCeiling: PriceCeilingConfigImpl,
)
