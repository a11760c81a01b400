package app.lanvitec.web

import app.api.HttpFetcher
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Request configuration
 * @param url - request url.
 * @param gpsAdid - advertising id sent as the "gps_adid" query parameter.
 */
abstract class BaseRequest2<T>(
    private val url: String,
    private val gpsAdid: String?
) : HttpFetcher<T> {

    /**
     * FORCE_NETWORK skips the HTTP cache, so every send reaches the server.
     */
    private val cacheControl: CacheControl = CacheControl.FORCE_NETWORK

    fun buildRequest(): Request {
        // toHttpUrl throws on a malformed url; a null gpsAdid still adds gps_adid, with no value.
        val requestUrl = url.toHttpUrl().newBuilder()
            .addQueryParameter("gps_adid", gpsAdid)
            .build()

        return Request.Builder()
            .get()
            .url(requestUrl)
            .cacheControl(cacheControl)
            .build()
    }


}
