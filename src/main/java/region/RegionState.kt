package region

import kotlinx.coroutines.flow.StateFlow

/**
 * The current region together with the state of its detection.
 */
interface RegionState {
    val region: Region
    val status: StateFlow<RegionStatus>
}
