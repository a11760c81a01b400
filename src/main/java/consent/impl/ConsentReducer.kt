package consent.impl

import consent.lat.LatState
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import region.Region
import region.RegionState
import region.RegionStatus

/**
 * Resolves whether consent applies for the given region state.
 *
 * @return the value derived from the region when it is decisive; otherwise the value received
 * within one second, or true when none arrives
 */
suspend fun reduceConsent(value: Pair<LatState, RegionState>): Boolean {
    val (latState, regionState) = value
    val status = regionState.status.value
    // The Detected status uses the region from its result. Every other status uses the region
    // already stored in the state.
    val reducedRegion = when (status) {
        RegionStatus.Idle -> {
            regionState.region.toConsentState()
        }
        RegionStatus.Loading -> {
            regionState.region.toConsentState()
        }
        is RegionStatus.Failed -> {
            regionState.region.toConsentState()
        }
        is RegionStatus.Detected -> {
            status.result.region.toConsentState()
        }
    }

    // Null LAT states are skipped, so the first non-null one decides. For example, FAST_EU with no
    // LAT state within 1000 ms gives true, while a LAT state with applies false arriving in time
    // gives false.
    return reducedRegion ?: withTimeoutOrNull(1000L) { latState.state.filterNotNull().first() }?.applies ?: true
}

/**
 * Only EU and OTHER are decisive. FAST_EU and UNKNOWN give null so the caller falls back to the
 * LAT state.
 */
fun Region.toConsentState(): Boolean? = when (this) {
    Region.EU -> true
    Region.OTHER -> false
    Region.FAST_EU, Region.UNKNOWN -> null
}
