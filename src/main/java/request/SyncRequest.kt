package request

import app.consent3.GdprConsentState
import ccpa.CcpaState

/**
 * The consent values the server is told of; two equal requests need no second sync.
 */
data class SyncRequest(
    val gdprState: GdprConsentState,
    val tcString: String,
    val ccpaState: CcpaState,
    val limitAdTracking: Boolean
)
