package ads.mediator.config

/**
 * Custom floor settings: an on flag, an endCycle flag and the floor prices.
 */
interface CustomFloorConfig {
    val isEnabled: Boolean
    val endCycle: Boolean
    val floors: List<Double>
}
