package request

import app.consent3.GdprConsentState
import ccpa.CcpaState
import eventinfo.BaseEventBuilder

/**
 * The consent values the server is told of; two equal requests need no second sync.
 */
data class SyncRequest(
    val gdprState: GdprConsentState,
    val tcString: String,
    val ccpaState: CcpaState,
    val limitAdTracking: Boolean
) {
    /**
     * Adds these values to an event under the keys the sync request sends them with.
     */
    fun applyTo(builder: BaseEventBuilder<*>) {
        builder.param(gdprState.value, "gdpr_state")
        builder.param(tcString, "tc_string")
        builder.param(ccpaState.name, "ccpa_state")
        builder.param(limitAdTracking.toString(), "lat")
    }
}
