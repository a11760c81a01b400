package app.lifecycle.application

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.activity.ActivityTrackerImpl
import scopes.AppScopes

/**
 * Application foreground state, from the activity events: 100 is background, 101 is foreground.
 */
class ApplicationTracker(context: Context, activityTracker: ActivityTrackerImpl) {

    private val state = MutableStateFlow(100)

    init {
        activityTracker.activityFlow()
            .onEach { event ->
                when (event.first) {
                    101 -> state.value = 101
                    // The last stop moves the app to the background, unless it is a configuration
                    // change.
                    201 -> if (activityTracker.startedCount == 0 && !activityTracker.changingConfigs) {
                        state.value = 100
                    }
                }
            }
            .launchIn(AppScopes.scope)
    }

    /**
     * True gives the StateFlow, which replays its current value to new collectors; false drops
     * that first value so only later changes arrive.
     */
    fun asFlow(distinct: Boolean): Flow<Int> = if (distinct) {
        state.asStateFlow()
    } else {
        state.asStateFlow().drop(1)
    }

    fun isForeground(): Boolean = state.value == 101
}
