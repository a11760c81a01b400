/*
 * Converts the navigator's RxJava 2 signal stream to a Flow and calls resetState on the view model
 * for every emission. The call suspends until the stream completes or the coroutine is cancelled.
 */
package app.consent.ui

import com.lorrafen.consent2.ui.consent.ConsentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.asFlow

internal class ReadyToFinishSubscriber(
    private val viewModel: ConsentViewModel
) : suspend (CoroutineScope) -> Unit {

    class ReadyToFinishCollector(private val viewModel: ConsentViewModel) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            viewModel.resetState()
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.navigator.signal.asFlow().collect(ReadyToFinishCollector(viewModel))
    }
}
