/*
 * Models a request outcome as one of three cases: success with data, an HTTP error with an
 * optional message, or a caught exception. Only the first two expose a status code through
 * HasStatusCode.
 */
package app.api

sealed class ApiResult<out T> {

    interface HasStatusCode {
        val statusCode: Int
    }

    data class Success<T : Any>(
        override val statusCode: Int,
        val data: T
    ) : ApiResult<T>(), HasStatusCode

    class HttpError(
        override val statusCode: Int,
        val message: String?
    ) : ApiResult<Nothing>(), HasStatusCode

    class ExceptionError(val cause: Throwable) : ApiResult<Nothing>()

}
