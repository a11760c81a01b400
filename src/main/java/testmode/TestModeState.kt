package testmode

/**
 * Whether the ads test mode is on, as TestModeManager last applied it.
 */
object TestModeState {
    @Volatile
    var enabled: Boolean = false
}
