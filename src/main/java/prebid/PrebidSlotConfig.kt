package prebid

data class PrebidSlotConfig(
    val isEnabled: Boolean,
    val slotId: String,
)
