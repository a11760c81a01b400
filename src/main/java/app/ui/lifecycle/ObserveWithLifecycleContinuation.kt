package app.ui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ObserveWithLifecycleContinuation(
    private val minState: Lifecycle.State,
    private val owner: LifecycleOwner,
    private val action: suspend (value: Any?) -> Unit,
    private val flow: Flow<*>,
) {
    /**
     * Returns immediately. Each call starts a separate collection, and each one is cancelled when
     * the owner's lifecycle is destroyed.
     */
    fun invokeSuspend() {
        // Collects in the owner's own lifecycle scope while the lifecycle is at least minState
        owner.lifecycleScope.launch { LifecycleFlowCollector(flow, owner, minState, action).collectFlow() }
    }
}
