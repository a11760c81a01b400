package applies

/**
 * What the last refresh of whether consent applies gave.
 */
sealed class AppliesState {
    class Error(val error: Throwable) : AppliesState()
}
