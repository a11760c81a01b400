/*
 * Runs any HttpFetcher on the IO dispatcher with one lazily built client and returns a result
 * instead of throwing. When the connection manager reports no network, the fetcher is never called
 * and a ConnectException result is returned.
 */
package app.lanvitec.web

import app.api.ApiResult
import app.api.HttpFetcher
import connectivity.ConnectionManager
import lanvitec.log.LanviTecLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.net.ConnectException
import java.util.logging.Level

/**
 * Network request manager.
 */
class LanviTecRequestManager(private val config: ConnectionManager) {

    private val client by lazy { createClient() }

    private fun createClient() = OkHttpClient.Builder()
        .build()

    suspend fun sendRequest(request: HttpFetcher<*>): ApiResult<*> {
        return withContext(Dispatchers.IO) {
            if (!config.isNetworkAvailable()) {
                LanviTecLog.logger.log(Level.SEVERE, "Can't process request: no connection")
                return@withContext ApiResult.ExceptionError(cause = ConnectException())
            }

            // Exceptions thrown by a fetcher, such as I/O errors from execute, are wrapped as
            // exception errors.
            return@withContext try {
                request.fetch(client)
            } catch (error: Throwable) {
                ApiResult.ExceptionError(error)
            }
        }
    }
}
