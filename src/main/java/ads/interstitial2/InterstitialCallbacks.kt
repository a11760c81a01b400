package ads.interstitial2

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The interstitial callback states (load, show, close ...) of the ads being shown.
 */
class InterstitialCallbacks {
    private val states = PublishSubject.create<Int>()
    val stateObservable: Observable<Int> = states

    fun onCallback(state: Int) {
        states.onNext(state)
    }
}
