package connection

import analytics.settings.EventInfoStore
import android.content.Context
import connectivity.ConnectionManager
import okhttp3.OkHttpClient

/**
 * What a config fetch reads: the HTTP client of the connection manager and the analytics settings,
 * whose preferences keep the fetched config's tag.
 */
open class BaseConfigStorage(context: Context, connectionManager: ConnectionManager) {
    val clientProvider = ClientProvider { connectionManager.httpClient() }
    val settings = EventInfoStore(context)
}

fun interface ClientProvider {
    fun provide(): OkHttpClient
}
