package analytics.eventinfo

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
         * config text from the tracker.
         */
        override suspend fun emit(value: Boolean) {
            downstream.emit(manager.eventTracker.getEventsConfig(manager.storage))
        }
    }
}
