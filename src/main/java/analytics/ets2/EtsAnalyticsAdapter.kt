/*
 * Forwards analytics events and daily revenue events to the ETS tracker as EtsEvent objects
 * carrying a Bundle, then passes each forwarded event to an optional callback. initialize must run
 * before any send, because it assigns the lateinit tracker. Initialization finishes
 * asynchronously: a coroutine waits for the tracker's initialized flow to emit true and then
 * signals initSubject. Consent is not required, and data deletion and release do nothing.
 */
package analytics.ets2

import ads.interstitial2.ActionCallback
import analytics2.AnalyticsAdapter
import analytics.AnalyticsService
import analytics3.AnalyticsModule
import android.content.Context
import android.os.Bundle
import app.events3.EtsEvent
import com.lorrafen.analytics.event.Event
import manifest.ManifestReader
import scope.AnalyticsScope
import event.EventInfo
import eventdata.RevenueEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class EtsAnalyticsAdapter(
    private val context: Context,
    private val eventCallback: ActionCallback?,
) :
    AnalyticsAdapter(AnalyticsService.ETS, false) {

    /**
     * Assigned only in initialize; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracker: EtsInitializer

    override suspend fun deleteAnalyticsData(context: Context) {
        AnalyticsModule.log.d { "$logTag: deleteAnalyticsData -> do nothing" }
    }

    override fun initialize() {
        AnalyticsModule.log.d { "Initialize $logTag" }
        // A missing meta-data entry falls back to an empty id instead of failing.
        val uid = ManifestReader.getMetaDataString(context, "com.lorrafen.EasyAppId") ?: ""
        tracker = EtsInitializer(
            context,
            uid
        )

        AnalyticsScope.scope.launch {
            // Suspends until the first true value, since FilterTrueFlow drops false emissions; if
            // the tracker never reports true, initSubject is never signalled.
            FilterTrueFlow(tracker.initialized).first()
            initSubject.onSuccess(Unit)
        }
    }

    override fun requiresConsent(): Boolean = false

    override fun release() {
        // do nothing
    }

    override fun sendEvent(
        event: Event,
        eventInfo: EventInfo,
    ) {
        AnalyticsModule.log.d { "$logTag: sendEvent" }
        val bundle = Bundle().apply { putAll(event.data) }
        val ets2Event = EtsEvent(event.name, bundle, event.timestamp, eventInfo.isImmediate())
        tracker.eventController.send(ets2Event)
        eventCallback?.invoke(event)
    }

    override fun sendRevenueEvent(
        event: RevenueEvent,
        eventInfo: EventInfo,
    ) {
        AnalyticsModule.log.d { "$logTag: sendRevenueEvent" }
        // Only DAILY_REVENUE events are sent; other revenue types are dropped and the callback is
        // not invoked for them.
        if (event.type == RevenueEvent.Type.DAILY_REVENUE) {
            val bundle = Bundle().apply {
                putAll(event.data)
                // value and currency are written after putAll, so they overwrite any same-named
                // keys from event.data.
                putDouble("value", event.revenue)
                putString("currency", event.currency)
            }
            val ets2Event = EtsEvent(event.name, bundle, event.timestamp, eventInfo.isImmediate())
            tracker.eventController.send(ets2Event)
            eventCallback?.invoke(event)
        }
    }
}
