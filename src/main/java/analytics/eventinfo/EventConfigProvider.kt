/*
 * Exposes the per-event configs, keyed by event name, that the manager queries.
 */
package analytics.eventinfo

import event.EventInfo

interface EventConfigProvider {
    fun getEventConfigs(): Map<String, EventInfo>
}
