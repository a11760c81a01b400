/*
 * Passes a server events config downstream only when its enabled flag is set, dropping disabled
 * configs silently.
 */
package serverevents

import app.serverevents.ServerEventsConfig
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigEnabledFilter(
    private val upstream: FlowCollector<ServerEventsConfig>
) : FlowCollector<ServerEventsConfig> {
    override suspend fun emit(value: ServerEventsConfig) {
        if (value.enabled) {
            upstream.emit(value)
        }
    }
}
