package region

/**
 * The state of region detection.
 */
sealed class RegionStatus {
    object Idle : RegionStatus()
    object Loading : RegionStatus()
    data class Failed(val error: Throwable) : RegionStatus()
    data class Detected(val result: RegionResult) : RegionStatus()
}
