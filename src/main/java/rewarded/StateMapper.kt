package rewarded

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the states 101 and 103 to 101 and every other state to 100
 */
internal class StateMapper(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {

    /**
     * Only 100 and 101 leave here, which are the two states BackgroundTimeCollector acts on.
     */
    override suspend fun emit(value: Int) =
        when (value) {
            101, 103 ->
                downstream.emit(101)
            else ->
                downstream.emit(100)
        }

}
