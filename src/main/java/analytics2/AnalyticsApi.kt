package analytics2

import com.lorrafen.analytics.event.Event

/**
 * The analytics entry the session logger holds: a tracker that can also send an event.
 */
interface AnalyticsApi : EventTracker {
    fun send(event: Event)
}
