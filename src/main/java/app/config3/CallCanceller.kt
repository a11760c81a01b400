package app.config3

import okhttp3.Call

/**
 * Cancels [call] when the coroutine waiting for it is cancelled.
 */
internal class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
