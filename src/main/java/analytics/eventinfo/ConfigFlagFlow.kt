/*
 * Passes on only the true values of a Boolean flow and drops every false one, so a caller taking
 * its first element waits until the flag is true.
 */
package analytics.eventinfo

internal class ConfigFlagFlow(
    private val sessionState: kotlinx.coroutines.flow.Flow<Boolean>,
) : kotlinx.coroutines.flow.Flow<Boolean> {
    override suspend fun collect(downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        sessionState.collect(ConfigFlagCollector(downstream))
    }

    class ConfigFlagCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>
    ) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) downstream.emit(value)
        }
    }
}
