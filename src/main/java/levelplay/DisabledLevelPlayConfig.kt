package levelplay

/**
 * LevelPlay config while MAX mediates.
 */
class DisabledLevelPlayConfig : LevelPlayConfig {
    override val isEnabled: Boolean = false
    override val appKey: String = ""

    override fun equals(other: Any?): Boolean = other is DisabledLevelPlayConfig

    override fun hashCode(): Int = 0
}
