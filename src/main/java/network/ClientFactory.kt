package network

import connectivity.ConnectionManager
import okhttp3.OkHttpClient

/**
 * Gives the HTTP client of [connectionManager]; [kind] numbers the client users (2: the ETS event
 * sender), all served by the one client.
 */
class ClientFactory(
    private val connectionManager: ConnectionManager,
    private val kind: Int,
) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = connectionManager.httpClient()
}
