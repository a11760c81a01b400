package app.config3

import app.api.ApiResult
import app.api.HttpFetcher

/**
 * Safely sends http request [HttpFetcher] using [ConfigRequestManager].
 *
 * @param fetcher Fetcher object.
 *
 * @return Request result, error or exception.
 */
internal suspend inline fun <T> ConfigRequestManager.sendRequest(fetcher: HttpFetcher<T>): ApiResult<T> {
    // runCatching also catches CancellationException, so cancellation becomes a Failure instead of
    // propagating.
    return runCatching {
        fetcher.fetch(clientProvider.get())
    }.getOrElse { ApiResult.ExceptionError(it) }
}
