/*
 * Requests the cross-promo config under its own entity-tag key and with no sandbox id, stores a
 * fresh body, and reports timing. Unlike the main config flow, it passes true as the first
 * requestConfig argument, adds no common event parameters and returns the raw response.
 */
package app.config3

import android.os.Bundle
import android.os.SystemClock
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl
import kotlinx.coroutines.withContext
import referrer.ReferrerInfo
import timing.TimeIntervals
import timing.TimeStep

internal suspend fun ConfigRequestManager.sendLanviTecConfigRequest(config: ReferrerInfo): ConfigResponse {
    val startTime = SystemClock.elapsedRealtime()
    val eTag = configManager.prefs.getString("lanvitec_config_etag", "") ?: ""
    val onError = androidx.room.e(this, 8)
    val response = withContext(dispatcher) {
        requestConfig(
            true,
            onError,
            "LanviTecRequest",
            config,
            "https://cross-promo-provider.example/api/v2/config",
            eTag,
            null
        )
    }
    // The change event is sent only when updateLanviTec returns true for a fresh body.
    if (response is ConfigResponse.Fresh) {
        if (configManager.updateLanviTec(response.etag, response.body)) {
            EventImpl("ad_lanvitec_config_changed", Bundle()).dispatchTo(eventLogger.analytics)
        }
    }

    // Timing is measured after the config update, so it includes the time spent storing.
    val now = SystemClock.elapsedRealtime()
    val loadedEvent = Event.Builder("ad_lanvitec_config_loaded")
    loadedEvent.param(TimeIntervals.between(startTime, now, TimeStep.STEP_05S), "time_05s")
    loadedEvent.build().dispatchTo(eventLogger.analytics)
    return response
}
