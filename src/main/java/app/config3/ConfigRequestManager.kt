package app.config3

import app.api.ApiResult
import app.api.ServiceUrl
import app.config2.ConfigManager
import java.util.concurrent.TimeUnit
import java.util.function.Supplier
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import logging.ConfigLog
import okhttp3.OkHttpClient
import referrer.ReferrerInfo

/**
 * Sends the config requests (see sendConfigRequest and sendLanviTecConfigRequest) over one client.
 */
class ConfigRequestManager(val configManager: ConfigManager) {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .callTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    val clientProvider: Supplier<OkHttpClient> = Supplier { client }

    /** elapsedRealtime of the last main config request, 0 before the first. */
    var requestStartTime = 0L

    /**
     * POSTs the config request to [url] (or to the server the "service.url" setting names).
     * An HTTP error becomes ConfigRequestException; it and any other failure go to [onError] and
     * are thrown.
     */
    suspend fun requestConfig(
        isManual: Boolean,
        onError: (Any?) -> Any?,
        tag: String,
        referrer: ReferrerInfo,
        url: String,
        eTag: String,
        sandboxId: String?,
    ): ConfigResponse {
        ConfigLog.logger.log(Level.FINE) { "$tag: request, manual: $isManual" }
        val fetcher = ConfigRequest(ServiceUrl.resolve(url), easyAppId, eTag, sandboxId, deviceContext(referrer))
        val error = when (val result = sendRequest(fetcher)) {
            is ApiResult.Success -> return result.data
            is ApiResult.HttpError -> ConfigRequestException(result.statusCode, result.message ?: "")
            is ApiResult.ExceptionError -> result.cause
        }
        ConfigLog.logger.log(Level.WARNING) { "$tag: failed: ${error.message}" }
        onError(error)
        throw error
    }
}
