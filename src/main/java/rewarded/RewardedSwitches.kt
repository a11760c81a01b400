package rewarded

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * userEnabled: allowed by the server config; builtinEnabled: enabled by the game.
 */
class RewardedSwitches {
    val userEnabled = AtomicBoolean(true)
    val builtinEnabled = AtomicBoolean(false)
    private val changesSubject = PublishSubject.create<Boolean>()

    fun changes(): Observable<Boolean> = changesSubject

    fun enable(enabled: Boolean) {
        builtinEnabled.set(enabled)
        changesSubject.onNext(enabled)
    }
}
