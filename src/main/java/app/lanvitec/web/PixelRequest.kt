/*
 * Fires the shared GET carrying the advertising id and discards the body, reporting only whether
 * the status was successful.
 */
package app.lanvitec.web

import app.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * Pixel request configuration
 */
class PixelRequest(url: String, gpsAdid: String?) : BaseRequest2<Unit>(url, gpsAdid) {

    override suspend fun fetch(client: OkHttpClient): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            val response = client.newCall(buildRequest()).execute()
            response.body?.let { response.close() }

            // Success carries only the status code, and any non-2xx status becomes an HTTP error
            // with code and message.
            if (response.isSuccessful) {
                return@withContext ApiResult.Success(response.code, Unit)
            } else {
                return@withContext ApiResult.HttpError(
                    response.code,
                    response.message
                )
            }
        }
    }

}
