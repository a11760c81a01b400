/*
 * Adds the connection manager's current connection type to each event builder it fills, as the
 * "connection" parameter.
 */
package analytics.environment

import com.lorrafen.analytics.event.Event
import connectivity.ConnectionManager
import eventparams.EventPropertyProvider

internal class ConnectionInfoProvider(private val connectionManager: ConnectionManager) :
    EventPropertyProvider {

    override fun fill(builder: Event.Builder) {
        builder.param(
            connectionManager.connectionType,
            "connection"
        )
    }
}
