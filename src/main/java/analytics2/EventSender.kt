package analytics2

import com.lorrafen.analytics.event.Event
import eventdata.RevenueEvent

/**
 * Takes events and revenue events into analytics.
 */
interface EventSender {
    fun sendEvent(event: Event)

    fun sendRevenueEvent(adjustEvent: RevenueEvent)
}
