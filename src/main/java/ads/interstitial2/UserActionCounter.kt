package ads.interstitial2

import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

/**
 * The user-action limit: after an interstitial has shown, the next waits for [required] user
 * actions of the game ([actions]); before the first show none is needed.
 */
class UserActionCounter(actions: Observable<Unit>, private val required: () -> Int) : UserActionLimiter {

    /** User actions since the last show; -1 until an interstitial has shown. */
    private val sinceShow = AtomicInteger(-1)

    init {
        actions.subscribe { sinceShow.updateAndGet { if (it < 0) it else it + 1 } }
    }

    override fun canShow(): Boolean = sinceShow.get().let { it < 0 || it >= required() }

    override fun onAdShown() {
        sinceShow.set(0)
    }
}
