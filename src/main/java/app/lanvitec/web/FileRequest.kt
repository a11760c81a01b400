/*
 * Downloads the body of one GET to a file, bypassing the cache, and reports the written file's
 * length as the success value. A non-success status becomes an HTTP error without touching the
 * file.
 */
package app.lanvitec.web

import app.api.ApiResult
import app.api.HttpFetcher
import lanvitec.cache.SaveResponseAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Data request configuration
 */
class FileRequest(
    private val file: File,
    private val url: String
) : HttpFetcher<Long> {

    private val cacheControl: CacheControl = CacheControl.FORCE_NETWORK

    override suspend fun fetch(client: OkHttpClient): ApiResult<Long> {
        return withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .get()
                .url(url)
                .cacheControl(cacheControl)
                .build()

            // use closes the response on every path, including the early returns below.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful.not()) {
                    return@withContext ApiResult.HttpError(
                        response.code,
                        response.message
                    )
                }

                // A missing body or a failure while writing the file becomes an exception error
                // instead of propagating.
                return@withContext try {
                    val body = response.body!!
                    withContext(Dispatchers.IO) {
                        SaveResponseAction(body, file).invoke()
                    }

                    // The reported size is the file's length after writing, not a header value.
                    ApiResult.Success(
                        response.code,
                        file.length()
                    )
                } catch (error: Throwable) {
                    ApiResult.ExceptionError(error)
                }
            }
        }
    }
}
