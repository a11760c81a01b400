package rewarded

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The ad state reported by the ad callbacks. A new state is applied at once only while the
 * current one is 0 or 8, otherwise it waits as targetState.
 */
class CacheStats {
    var targetState = 0
    var currentState = 0
        private set
    private val statsSubject = BehaviorSubject.createDefault(0)
    val stats: Observable<Int> = statsSubject

    fun applyState(state: Int) {
        currentState = state
        statsSubject.onNext(state)
    }

    fun inc(state: Int) {
        targetState = state
        if (currentState == 0 || currentState == 8) {
            applyState(state)
        }
    }
}
