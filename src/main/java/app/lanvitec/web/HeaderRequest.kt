/*
 * Resolves a link by reading the Location header from the first response, using a copy of the
 * client so the shared client keeps its own redirect setting.
 */
package app.lanvitec.web

import app.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Location link request configuration
 */
class HeaderRequest(url: String, gpsAdid: String?) : BaseRequest2<String>(url, gpsAdid) {

    private val headerName: String = "Location"

    override suspend fun fetch(client: OkHttpClient): ApiResult<String> {
        return withContext(Dispatchers.IO) {
            // Redirects are not followed: the Location header of the redirect itself is the result.
            val response = client.newBuilder().followRedirects(false).build().newCall(buildRequest()).execute()
            // The response is closed only when it has a body, and its headers stay readable
            // afterwards.
            response.body?.let { response.close() }

            val result = response.headers[headerName]
            // A missing or empty header becomes an HTTP error carrying the status, even when the
            // status is 2xx.
            if (!result.isNullOrEmpty()) {
                return@withContext ApiResult.Success(response.code, result)
            } else {
                return@withContext ApiResult.HttpError(
                    response.code,
                    response.message
                )
            }
        }
    }

}
