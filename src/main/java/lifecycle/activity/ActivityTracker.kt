package lifecycle.activity

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * State codes are those ActivityTrackerImpl dispatches: 100 created, 101 started, 102 resumed, 200
 * paused, 201 stopped, 202 destroyed, 300 blocked.
 */
interface ActivityTracker {

    /**
     * Returns a flow of activity states.
     */
    fun activityFlow(): SharedFlow<Pair<Int, Activity>>

    /**
     * Returns parent activity object with any state.
     */
    fun findActivity(): Activity?

    /**
     * Returns flow of activities with the specified states.
     */
    fun asActivityInStateFlow(vararg states: Int): Flow<Activity>

    /**
     * Returns parent activity object with the specified state.
     */
    fun findActivityInState(states: IntArray, predicate: ((Activity) -> Any?)?): Activity?

    /**
     * Returns parent activity object in the resumed state.
     */
    fun findResumedActivity(): Activity?
}
