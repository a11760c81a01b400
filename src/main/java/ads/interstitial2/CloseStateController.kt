/*
 * Maps incoming numeric states onto a BehaviorSubject of close-button states that starts at 0 and
 * logs each value. setPendingState forwards a state only while currentState is 0 or 7.
 */
package ads.interstitial2

import io.reactivex.subjects.BehaviorSubject

class CloseStateController {

    // Emitted values: 0 idle, 1 cached, 2 shown, 3 clicked, 4 closed
    val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    @JvmField
    var pendingState: Int = 7

    @JvmField
    var currentState: Int = 7

    init {
        stateSubject.subscribe(ConsumerWrapper(LoggingCallback(0), 0))
    }

    fun updateState(state: Int) {
        with(stateSubject) {
            when (state) {
                // Input 0 emits 1, but is skipped while the subject already holds 1.
                0 -> if (value != 1) {
                    onNext(1)
                }
                3 -> onNext(2)
                4, 6 -> onNext(4)
                5 -> onNext(3)
                // Both fields default to 7, so by default this emits 0.
                7 -> if (pendingState != 0 && currentState != 0) onNext(0) else onNext(1)
            }
        }
    }

    fun setPendingState(state: Int) {
        pendingState = state
        if (currentState == 0 || currentState == 7) {
            updateState(state)
        }
    }
}
