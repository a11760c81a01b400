/*
 * Wraps another owner's lifecycle and reports its current state with STARTED lowered to CREATED,
 * passing other states through. Observers are added to and removed from the owner's own lifecycle
 * unchanged, so they still receive its real events.
 */
package consent.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class OwnerLifecycle(
    private val owner: LifecycleOwner
) : Lifecycle() {

    override fun getCurrentState(): State {
        return when (owner.lifecycle.currentState) {
            State.STARTED -> State.CREATED // report STARTED as CREATED
            else -> owner.lifecycle.currentState
        }
    }

    override fun addObserver(observer: LifecycleObserver) {
        owner.lifecycle.addObserver(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        owner.lifecycle.removeObserver(observer)
    }
}
