/*
 * Holds two callbacks bound to first and second. Variant 0 decides whether an analytics adapter
 * may receive a routed event. Any other variant deletes an event row through an EventDaoImpl on
 * the given SQLite connection and returns null.
 */
package app.analytics.controller

import analytics2.AnalyticsAdapter
import analytics3.AnalyticsModule
import android.util.Log
import androidx.sqlite.SQLiteConnection
import com.lorrafen.analytics.event.CustomEvent
import eventbatch.EventDaoImpl
import eventmodel.Event
import java.util.logging.Level

/** Several single-argument callbacks bound to two values; [variant] selects the one that runs. */
class GdprEventFilter(
    val variant: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (variant) {
        0 -> {
            val wrapped = (value as CustomEvent)
            val adapter = (first as AnalyticsAdapter)
            val allowed = adapter.service.key in wrapped.eventInfo.services
            val controller = (second as AnalyticsControllerImpl2)
            val consentGranted = (controller.isConsentGranted())

            val active: Boolean
            // Active means consent is not pending and the adapter is enabled and not paused. For
            // example, an enabled but paused adapter is skipped even when the event is routed to
            // it.
            if (!consentGranted && !adapter.isPaused() && adapter.isEnabled) {
                active = true
            } else {
                active = false
            }

            val service = adapter.service

            // The two checks log separately, so a rejected event can produce two warnings.
            if (!allowed) Log.w("AnalyticsDisabled", "$service: gdpr event disabled $wrapped")

            if (!active) {
                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "$service: Skip gdpr event $wrapped")
                }
            }

            (active && allowed)
        }
        else -> {
            val connection = (value as SQLiteConnection)
            val dao = (first as EventDaoImpl)
            val event = (second as Event)
            dao.__deleteAdapterOfEvent.handle(connection, event)
            null
        }
    }
}
