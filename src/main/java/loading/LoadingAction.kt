package loading

/**
 * An action run by the loading screen.
 */
fun interface LoadingAction {
    fun execute()
}
