package analytics.eventinfo

import analytics3.AnalyticsModule

internal class ConfigTextFlow(
    private val gatedFlow: SessionConfigFlow,
    private val manager: EventInfoConfigManager,
) : kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(downstream: kotlinx.coroutines.flow.FlowCollector<String>) {
        gatedFlow.collect(ConfigTextCollector(downstream, manager))
    }
    private class ConfigTextCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<String>,
        private val manager: EventInfoConfigManager,
    ) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        /**
         * The flag value itself is ignored; each signal triggers a fresh fetch of the events
         * config text from the tracker. A failed fetch (unchanged, an error answer, no answer) is
         * skipped: the config in force stays, and the next session fetches again.
         */
        override suspend fun emit(value: Boolean) {
            val text = try {
                manager.eventTracker.getEventsConfig(manager.storage)
            } catch (e: Throwable) {
                AnalyticsModule.logD { "[EventInfoConfig] config not updated: ${e.message}" }
                return
            }
            downstream.emit(text)
        }
    }
}
