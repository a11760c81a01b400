/*
 * Declares a suspending fetch that runs on a supplied OkHttpClient, returns an ApiResult and may
 * throw IOException.
 */
package app.api

import java.io.IOException
import okhttp3.OkHttpClient

interface HttpFetcher<out T> {
    @Throws(IOException::class)
    suspend fun fetch(client: OkHttpClient): ApiResult<T>
}
