package max

/**
 * MAX config while LevelPlay mediates.
 */
class DisabledMaxConfig : MaxConfig {
    override val isEnabled: Boolean = false

    override fun equals(other: Any?): Boolean = other is DisabledMaxConfig

    override fun hashCode(): Int = 0
}
