/*
 * Sends a `FileRequest` that writes the URL into `targetFile`. While the result is not Success, it
 * retries up to three more times, waiting 3, 7 and then 15 seconds. That is at most four requests
 * and 25 seconds of waiting. The last `ApiResult` becomes a `CacheResult`: Success stays Success,
 * an HTTP error keeps its status code, and an exception becomes Error(null). In
 * `CacheCampaignPartCoroutine` it runs on `Dispatchers.IO` through `withContext`.
 */
package app.cache.state

import app.api.ApiResult
import app.lanvitec.web.FileRequest
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import lanvitec.log.LogHolder
import results.CacheResult

// Downloads a url into a file, retrying a few times with growing delays
class CacheUrlCoroutine(
    private val repository: CacheStateRepositoryImpl,
    private val originalUrl: String,
    private val targetFile: File,
): suspend (CoroutineScope) -> CacheResult {

    override suspend fun invoke(scope: CoroutineScope): CacheResult {
        // Seconds to wait before each retry
        val retryDelays = intArrayOf(3, 7, 15)

        var retryIndex = 0

        var result = repository
            .requestManager
            .sendRequest(
                FileRequest(
                    file = targetFile,
                    url = originalUrl
                )
            )

        // The bounds check comes before the index is read. If every try fails, the delays run 3,
        // 7, 15, and the fourth result is used whatever it is.
        while (result !is ApiResult.Success<*> &&
                retryIndex < retryDelays.size) {
            val delaySeconds = retryDelays[retryIndex++]
            LogHolder.logger.config {
                "[Cache][Repository] Retry in $delaySeconds(s)"
            }
            // `delay` suspends without blocking and throws `CancellationException` if the
            // coroutine is cancelled while waiting.
            delay(timeMillis = delaySeconds * 1000L)

            result = repository
                .requestManager
                .sendRequest(
                    FileRequest(
                        file = targetFile,
                        url = originalUrl
                    )
                )
        }

        // Only the final result is mapped. Earlier failures are only logged as retries.
        return when (result) {
            is ApiResult.Success<*> -> {
                LogHolder.logger.fine {
                    val source = originalUrl
                    "[Cache][Repository] Url cached: $source to ${targetFile.name}"
                }
                CacheResult.Success
            }

            is ApiResult.HttpError -> {
                LogHolder.logger.warning {
                    "[Cache][Repository] Url error: ${result.statusCode}, ${result.message}"
                }
                // The status code is passed on so the caller's Error can tell HTTP failures apart
                // from Error(null) exceptions.
                CacheResult.Error(
                    code = result.statusCode,
                )
            }

            is ApiResult.ExceptionError -> {
                LogHolder.logger.warning(
                    throwable = result.cause,
                ) {
                    "[Cache][Repository] Url exception"
                }
                CacheResult.Error(null)
            }
        }
    }
}
