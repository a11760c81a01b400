/*
 * Keeps a state flow of the limit-ad-tracking flag. It starts from the stored preference, marked
 * initial, and is then replaced by values fetched from the event tracker and marked non-initial. A
 * refresh runs once at construction and again on each matching tracker emission. An atomic flag
 * drops overlapping refreshes and is cleared in both callbacks before the result is emitted.
 */
package consent.lat

import jalverel.JalveRel
import events.EventTracker
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import consentlog.ConsentLog
import prefs.Preference
import app.lifecycle.application.ApplicationTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * Internal implementation of [LatStateSource]
 */
class LatProviderImpl(
    applicationTracker: ApplicationTracker,
    settings: LatSettings,
    private val dataSource: EventTracker
) : LatStateSource {
    /**
     * Set by compareAndSet in refresh and reset in both the error and success callbacks, so at
     * most one fetch is outstanding at a time.
     */
    internal val refreshing = AtomicBoolean(false)
    private val enabledPref: Preference<Boolean> = settings.enabledPreference
    private val enabledFlow = enabledPref.asObservable().asFlow()
    private val mutableState: MutableStateFlow<LatState> by lazy {
        MutableStateFlow(LatState(isEnabled(), true))
    }
    /**
     * Reading the lazy delegate here forces it during construction, so the preference is read
     * before the init block launches any refresh.
     */
    private val state: MutableStateFlow<LatState> = mutableState

    init {
        JalveRel.scope.launch {
            refresh()

            // Refresh again whenever the tracker emits state 101.
            applicationTracker.asFlow(false)
                .filter { it == 101 }
                .collect {
                    refresh()
                }
        }
    }


    override fun getState(): MutableStateFlow<LatState> = state

    private fun isEnabled(): Boolean {
        return enabledPref.get()
    }

    private fun refresh() {
        if (!refreshing.compareAndSet(false, true)) {
            // Skip refresh if already in progress.
            ConsentLog.log(Level.FINE, "[LatProvider] Refresh already in progress, skipped")
            return
        }
        ConsentLog.log(Level.FINE, "[LatProvider] refresh started")
        // The flag comes from the advertising id info.
        dataSource.events()
            .map { it.isLimitAdTrackingEnabled }
            .subscribeBy(
                onError = {
                    refreshing.set(false)
                    JalveRel.scope.launch {
                        // On failure the last known flag is kept but marked non-initial, so
                        // callers waiting in awaitRemote still resume.
                        mutableState.emit(LatState(mutableState.value.isEnabled, false))
                    }
                },
                onSuccess = { isEnabled ->
                    refreshing.set(false)
                    JalveRel.scope.launch {
                        mutableState.emit(LatState(isEnabled, false))
                    }
                }
            )

    }
}
