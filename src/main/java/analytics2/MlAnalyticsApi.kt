package analytics2

import com.lorrafen.analytics.event.Event

/**
 * Gives the events stored for the ML model.
 */
interface MlAnalyticsApi {
    suspend fun loadEvents(): List<Event>?
}
