/*
 * Counts the time spent while a session is active. Session-state changes switch a 10-second
 * interval timer on and off, and each tick adds to the stored seconds. Each later change to the
 * stored value is checked for the 30, 60 and 120-minute analytics milestones.
 */
package app.ads.spenttime

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scopes.CoroutineScopes
import app.session.SessionTracker
import app.storage.SettingsStore

class SpentTimeTracker(
    sessionTracker: SessionTracker,
    val timeStorage: SettingsStore,
    val config: DisabledAdConfig
)
{

    /**
     * Running interval subscription, set by TrackerTaskDispatcher arity 0 and disposed and cleared
     * when the session becomes inactive.
     */
    var timerJob: Disposable? = null

    init {
        BooleanFlowMapper(sessionTracker.getStateFlow())
            .distinctUntilChanged()
            .onEach(SpentTimeTrackerSuspendLambda(this))
            .launchIn(CoroutineScopes.defaultScope)
        // skip(1) ignores the first emitted value, so only later changes reach the milestone
        // check.
        timeStorage.getObservableSpentTimeSeconds().observeOn(Schedulers.computation()).skip(1)
            .subscribe { TrackerCallbackDispatcher(this, 0)(it) }
    }

}
