/*
 * Tracks whether the app is in the foreground by mapping session tracker states into a flow of 100
 * (background) or 101 (foreground). The init block starts two collectors in the shared ads
 * coroutine scope. The first writes each converted session state into the flow, and the second
 * logs each change after the current value. Callers read the state through isForeground or observe
 * it through observeForeground.
 */
package ads.utils

import ads.coroutines.AdsCoroutines
import ads.foreground.ForegroundObserver
import adslog.AdsLogger
import android.app.Application
import app.session.SessionState
import app.session.SessionTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AdApplicationTracker(
    val application: Application,
    sessionTracker: SessionTracker
) : ForegroundObserver {

    // 100 is background, 101 is foreground
    private val state = MutableStateFlow(100)

    init {
        sessionTracker.getStateFlow()
            .onEach { state -> this.state.value = convertState(state) }
            .launchIn(AdsCoroutines.scope)

        observeForeground(false)
            .onEach { state ->
                AdsLogger.fine {
                    "[AdApplicationTracker] " + when (state) {
                        100 -> "background"
                        101 -> "foreground"
                        else -> "Not Implemented!"
                    }
                }
            }
            .launchIn(AdsCoroutines.scope)

    }

    /**
     * With distinct true, collectors get the current value first. With false, drop(1) skips it, so
     * only later changes arrive. As a StateFlow, it never emits the same value twice in a row.
     */
    override fun observeForeground(distinct: Boolean) = if (distinct) {
        state.asStateFlow()
    } else {
        state.asStateFlow().drop(1)
    }

    fun isForeground() = state.value == 101

    // Session states 101 and 103 count as foreground, everything else as background
    private fun convertState(esState: Int) = when (esState) {
        SessionState.STARTED,
        SessionState.MERGED -> {
            101
        }

        else -> 100
    }

}
