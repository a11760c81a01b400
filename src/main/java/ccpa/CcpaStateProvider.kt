package ccpa

import io.reactivex.Observable

/**
 * The current CCPA state and a signal on each of its changes.
 */
interface CcpaStateProvider {
    val updates: Observable<Unit>

    fun current(): CcpaState
}
