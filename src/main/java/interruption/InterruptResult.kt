package interruption

import adresult.AdLoadResult

/**
 * What interrupting a mediator load gave: nothing was loading, a result was ready, or it failed.
 */
sealed class InterruptResult<out T> {
    object Idle : InterruptResult<Nothing>()
    class Loaded<T>(val result: AdLoadResult<T>) : InterruptResult<T>()
    class Error(val cause: Throwable) : InterruptResult<Nothing>()
    class Failure(val cause: Throwable) : InterruptResult<Nothing>()
}
