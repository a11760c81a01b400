/*
 * Requests the main ad config, records how long the request took, and applies a fresh body to the
 * config manager. The stored entity tag and sandbox id come from preferences; a cancelled scope
 * stops the flow before any timing or state is recorded.
 */
package app.config3

import ads.interstitial2.ActionCallback
import android.os.Bundle
import android.os.SystemClock
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl
import config2.ConfigResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import referrer.ReferrerInfo
import timing.TimeIntervals
import timing.TimeStep

suspend fun ConfigRequestManager.sendConfigRequest(scope: CoroutineScope, config: ReferrerInfo, isManual: Boolean): ConfigResult {
    val startTime = SystemClock.elapsedRealtime()
    val eTag = configManager.prefs.getString("config_etag", "") ?: ""
    val sandboxId = configManager.prefs.getString("sandbox_id", null)
    val onError = androidx.room.e(this, 8)
    val response = withContext(dispatcher) {
        requestConfig(isManual, onError, "ConfigRequest", config, "https://cfg.example/api/v1/init", eTag, sandboxId)
    }
    // Throws if the scope was cancelled during the request, so requestStartTime stays unchanged
    // and no event is sent.
    scope.ensureActive()
    requestStartTime = startTime

    val now = SystemClock.elapsedRealtime()
    val loadedEvent = Event.Builder("ad_config_loaded")
    eventLogger.commonParams.addTo(loadedEvent)
    loadedEvent.param(TimeIntervals.between(startTime, now, TimeStep.STEP_05S), "time_05s")
    loadedEvent.build().dispatchTo(eventLogger.analytics)

    // NotModified and any other non-fresh reply return Unchanged without touching stored config.
    if (response !is ConfigResponse.Fresh) {
        return ConfigResult.Unchanged
    }
    val result = configManager.update(response.body, response.etag, ActionCallback(this, 5))
    if (result.isChanged) {
        EventImpl("ad_config_changed", Bundle()).dispatchTo(eventLogger.analytics)
    }
    return result
}
