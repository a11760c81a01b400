/*
 * Collects the flow only while the owner's lifecycle is at least minState, and passes each value
 * to action through FlowFunctionAdapter.
 */
package app.ui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow

class LifecycleFlowCollector(
    private val flow: Flow<*>,
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val action: suspend (value: Any?) -> Unit,
) {
    suspend fun collectFlow() {
        // The flow stops when the lifecycle drops below minState and restarts when it returns.
        flow.flowWithLifecycle(owner.lifecycle, minState).collect(FlowFunctionAdapter(action))
    }
}
