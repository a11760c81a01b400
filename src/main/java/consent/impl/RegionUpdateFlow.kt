/*
 * Turns each upstream Int into a ConsentResult after a bounded attempt to refresh the region; the
 * Int itself is ignored. For every value the collector waits up to 1000 ms for the region request,
 * asks the manager for the next screen, pushes that result to the manager's result subject and
 * then emits it downstream.
 */
package consent.impl

import consentlog.ConsentLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import java.util.concurrent.TimeUnit

internal class RegionUpdateFlow(
    private val upstream: Flow<Int>,
    private val consentManager: ConsentManager2
) : Flow<ConsentResult> {

    override suspend fun collect(collector: FlowCollector<ConsentResult>) {
        upstream.collect(RegionUpdateCollector(collector, consentManager))
    }

    private class RegionUpdateCollector(
        private val downstream: FlowCollector<ConsentResult>,
        private val consentManager: ConsentManager2
    ) : FlowCollector<Int> {

        /**
         * On each upstream value, tries to refresh the region, then emits the resolved result
         */
        override suspend fun emit(value: Int) {
            ConsentLog.v { "[ConsentManager] try update region with timeout=1000ms" }
            // The element is discarded and onErrorComplete turns a timeout or error into
            // completion, so await does not throw for either and resolution proceeds with whatever
            // region is current.
            consentManager.regionProvider.requestRegion()
                .timeout(1000L, TimeUnit.MILLISECONDS)
                .ignoreElement()
                .onErrorComplete()
                .await()
            val result = consentManager.resolveNextScreen()
            // The subject is fed before the downstream emit, so its subscribers get the result
            // even if downstream collection is cancelled during emit.
            consentManager.resultSubject.onNext(result)
            downstream.emit(result)
        }

    }
}
