package app.config3

import analytics.device.DeviceContext
import analytics2.Analytics
import app.api.ApiResult
import app.api.ServiceUrl
import app.config2.ConfigManager
import app.environment.DeviceInfo
import attribution.AttributionCache
import java.util.concurrent.TimeUnit
import java.util.function.Supplier
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import logging.ConfigLog
import manifest.ManifestReader
import okhttp3.OkHttpClient
import referrer.ReferrerInfo

/**
 * Sends the config requests (see sendConfigRequest and sendLanviTecConfigRequest) over one client.
 */
class ConfigRequestManager(val configManager: ConfigManager) {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val context = configManager.adapterSource.context

    /** The app's id at the service, the manifest's "com.lorrafen.EasyAppId" meta-data; "" without one. */
    val easyAppId: String by lazy { ManifestReader.getMetaDataString(context, "com.lorrafen.EasyAppId") ?: "" }

    val eventLogger by lazy { ConfigEventLogger(Analytics.instance) }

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

    /** What a request tells about the device, the A/B groups of [referrer] and the attribution. */
    fun deviceContext(referrer: ReferrerInfo): DeviceContext =
        DeviceContext(DeviceInfo.get(context), referrer, RepositoryHolder(AttributionCache(context)))
}
