/*
 * Wraps a fixed map as a provider; the manager starts with an empty one.
 */
package analytics.eventinfo

import event.EventInfo

internal class MapEventConfigProvider(private val configs: Map<String, EventInfo>) :
    EventConfigProvider {
    override fun getEventConfigs(): Map<String, EventInfo> {
        return configs
    }
}
