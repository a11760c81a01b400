package rewarded

import com.lorrafen.ads.controller.rewarded.RewardedImpl
import kotlinx.coroutines.flow.FlowCollector

/*
        Filter out those elements of this flow that are the same as the last state handled by the rewarded controller
 */
internal class ChangeFilter(
    private val downstream: FlowCollector<Int>,
    private val rewarded: RewardedImpl,
) : FlowCollector<Int> {

    /**
     * attemptCounter holds the last state BackgroundTimeCollector handled, so equal consecutive
     * mapped states reach downstream only once.
     */
    override suspend fun emit(value: Int) {
        // Do not emit to downstream if element is the same as the last handled state
            if (value != rewarded.attemptCounter) {
                downstream.emit(value)
        }
    }
}
