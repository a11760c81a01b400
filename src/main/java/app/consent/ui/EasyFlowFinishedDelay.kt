/*
 * Suspends the calling coroutine for 300 milliseconds, ignoring the scope.
 */
package app.consent.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class EasyFlowFinishedDelay : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
    }
}
