package ads.config2

/**
 * Which placements a mediator serves: the default placement (when [isDefaultEnabled]) and the
 * placements routed to their own load cycle ([placements]: placement name to its cycle key).
 */
data class MultiPlacementConfig(
    val isDefaultEnabled: Boolean,
    val defaultPlacement: String,
    val placements: Map<String, String>
) {
    companion object {
        /** Only the default placement, no routed placements. */
        val DEFAULT = MultiPlacementConfig(true, "default", emptyMap())
    }
}
