package eventcount

import analytics.eventinfo.EventInfoConfigManager
import app.config2.ConfigManager
import com.lorrafen.analytics.event.Event
import event.EventInfoData

/**
 * Counts the events the routing config marks "ml"; [loadEvents] gives the counts for the ML model.
 */
class EventCounter internal constructor(
    val configManager: ConfigManager,
    private val eventInfoConfigManager: EventInfoConfigManager,
    private val store: CountStore
) {

    private fun mlEvents(): Set<String> = eventInfoConfigManager.config.getEventConfigs()
        .filterValues { (it as? EventInfoData)?.ml == true }.keys

    suspend fun onEvent(event: Event) {
        if (event.name in mlEvents()) store.increment(event.name)
    }

    suspend fun loadEvents(): List<Event> = store.counts(mlEvents()).map {
        Event.Builder(it.name).param(it.eventCount, "count").build()
    }
}
