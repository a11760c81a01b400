package ads.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout

// Runs the block under the timeout when one is given, otherwise without a time limit
internal suspend fun <T> withConditionalTimeout(
    timeout: Long?,
    onCoroutine: suspend CoroutineScope.() -> T
): T = if (timeout != null) {
    // Throws TimeoutCancellationException if the block overruns; timeout is in milliseconds.
    withTimeout(timeout) {
        onCoroutine()
    }
} else {
    coroutineScope {
        onCoroutine()
    }
}
