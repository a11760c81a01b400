package ads.interstitial2

import io.reactivex.Observable

/**
 * The interstitial callbacks to the game: the ads' state codes (0 loaded, 3 shown, 4 show failed,
 * 5 clicked, 6 closed, 7 gone) become [CloseStateController]'s states (0 idle, 1 cached, 2 shown,
 * 3 clicked, 4 closed).
 */
class InterstitialCallbacks {
    private val states = CloseStateController()
    val stateObservable: Observable<Int> = states.stateSubject

    fun onCallback(state: Int) {
        states.updateState(state)
    }
}
