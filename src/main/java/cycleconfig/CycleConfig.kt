package cycleconfig

/**
 * How the interstitial load cycles are laid out: one cycle for all placements, or one per placement group.
 */
data class CycleConfig(
    val isMultiCycle: Boolean,
    val singleCycleConfig: CycleConfig?,
)
