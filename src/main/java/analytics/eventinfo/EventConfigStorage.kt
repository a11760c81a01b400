/*
 * Base config storage plus the app version and event info store; the manager hands it to each
 * tracker config fetch.
 */
package analytics.eventinfo

import analytics.settings.EventInfoStore
import android.content.Context
import connection.BaseConfigStorage
import connectivity.ConnectionManager

class EventConfigStorage(
    context: Context,
    connectionManager: ConnectionManager,
    val appVersion: String,
    val preferences: EventInfoStore,
) : BaseConfigStorage(context, connectionManager)
