/*
 * Immutable holder for CustomFloorConfig, with value equality from the data class.
 */
package ads.mediator.config

data class CustomFloorConfigImpl(
    override val isEnabled: Boolean,
    override val endCycle: Boolean,
    override val floors: List<Double>
) : CustomFloorConfig
