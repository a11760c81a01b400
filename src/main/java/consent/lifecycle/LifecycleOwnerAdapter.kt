/*
 * Exposes an OwnerLifecycle as the lifecycle of a LifecycleOwner.
 */
package consent.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleOwnerAdapter(
    private val lifecycle: OwnerLifecycle
) : LifecycleOwner {

    override fun getLifecycle(): Lifecycle = lifecycle
}
