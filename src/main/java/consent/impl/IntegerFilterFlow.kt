/*
 * Forwards upstream Int values only when they equal SessionState.STARTED and the consent manager
 * reports consent as passed; collect wraps the downstream collector in a private filtering
 * collector.
 */
package consent.impl

import app.session.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntegerFilterFlow(
    private val upstream: Flow<Int>,
    private val consentManager: ConsentManager2
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntegerFilterCollector(collector, consentManager))
    }

    private class IntegerFilterCollector(
        private val collector: FlowCollector<Int>,
        private val consentManager: ConsentManager2
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            // Consent is checked per value, so a STARTED value that arrives before consent is
            // passed is dropped and not replayed later.
            if (value == SessionState.STARTED && consentManager.isConsentPassed()) {
                collector.emit(value)
            }
        }

    }

}
