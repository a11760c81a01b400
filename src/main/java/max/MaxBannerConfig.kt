package max

import adunit.AdUnitConfig

data class MaxBannerConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    val isExtraEnabled: Boolean,
    val extraAdUnitId: String,
    val extraCount: Int,
    val extraInterval: Long,
    val extras: Map<String, String>,
) : AdUnitConfig
