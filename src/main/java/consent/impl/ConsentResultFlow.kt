/*
 * Filters the results of a RegionUpdateFlow before they reach the downstream collector. Each
 * collect wraps that collector in a private collector holding the consent manager, which decides
 * per value whether to forward it.
 */
package consent.impl

import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentResultFlow(
    private val upstream: RegionUpdateFlow,
    private val consentManager: ConsentManager2
) : Flow<ConsentResult> {

    override suspend fun collect(collector: FlowCollector<ConsentResult>) {
        upstream.collect(ConsentResultCollector(collector, consentManager))
    }

    private class ConsentResultCollector(
        private val collector: FlowCollector<ConsentResult>,
        private val consentManager: ConsentManager2
    ) : FlowCollector<ConsentResult> {

        /**
         * Passes on results other than [ConsentResult.FINISH] while the consent screen is not shown.
         */
        override suspend fun emit(value: ConsentResult) {
            // The activity check is made at emit time, so a result arriving while ConsentActivity
            // is the tracked activity is dropped, not held back for later.
            if (value != ConsentResult.FINISH
                && consentManager.activityTracker.findActivity() !is ConsentActivity
            ) {
                collector.emit(value)
            }
        }

    }
}
