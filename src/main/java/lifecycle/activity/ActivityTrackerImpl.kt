/*
 * Tracks activity lifecycle callbacks, keeping counts of started and resumed activities, a
 * per-activity state record and a shared event stream. Each overridden lifecycle callback runs
 * under the instance lock and passes a state code to postponeEvent, which either dispatches at
 * once or schedules a delayed dispatch. dispatchEvent logs the event, stores the code in the
 * activity's ActivityState and emits the pair on eventFlow. Resumed activities also get a window
 * focus observer whose changes feed the same path, and lookups walk the state map from the newest
 * entry backwards.
 */
package lifecycle.activity

import android.app.Activity
import android.os.Bundle
import android.util.SparseArray
import app.collections.InsertionOrderedMap
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import lifecycle.log.Logging
import scopes.AppScopes

class ActivityTrackerImpl : ActivityLifecycleAdapter(), ActivityTracker {

    var startedCount = 0
        private set
    var resumedCount = 0
        private set
    /**
     * Set from isChangingConfigurations when an activity stops and cleared on the next start, so
     * it can be true only between those two callbacks.
     */
    var changingConfigs = false
        private set

    /**
     * With no replay, collectors see only events emitted after they subscribe; with DROP_OLDEST,
     * tryEmit never fails and a slow collector loses the oldest events once more than 128 are
     * buffered.
     */
    internal val eventFlow = MutableSharedFlow<Pair<Int, Activity>>(
        replay = 0,
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Keyed by activity hashCode; insertion order lets lookups prefer the most recently created
     * activity.
     */
    internal val activityStates = InsertionOrderedMap<Int, ActivityState>()
    private val dispatcher = AppScopes.main
    /**
     * Pending delayed dispatch of a blocked event; every postponeEvent call cancels it first.
     */
    private var delayJob: Job? = null

    private val focusObservers = SparseArray<WindowFocusObserver>()

    override fun activityFlow(): SharedFlow<Pair<Int, Activity>> = eventFlow.asSharedFlow()

    override fun findActivity(): Activity? =
        activityStates.findMatchingActivity(states = intArrayOf(), predicate = null)

    /**
     * Emits the newest activity already in one of the states, if any, then every later event whose
     * code is in states; with no states given, the first step matches any live activity but the
     * second passes nothing.
     */
    override fun asActivityInStateFlow(vararg states: Int): Flow<Activity> = flow {
        findActivityInState(states = states.copyOf(), predicate = null)?.let { activity ->
            emit(activity)
        }

        val stateFlow = ActivityStateFlow(source = activityFlow(), states = states)
        emitAll(ActivityFlow(filtered = stateFlow))
    }

    override fun findActivityInState(states: IntArray, predicate: ((Activity) -> Any?)?): Activity? =
        activityStates.findMatchingActivity(states.copyOf(), predicate)

    override fun findResumedActivity(): Activity? =
        activityStates.findMatchingActivity(
            states = intArrayOf(102),
            predicate = null
        )

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(this) {
            // Added before dispatch so dispatchEvent can record state 100 on the new entry.
            activityStates[activity.hashCode()] = ActivityState(activity)
            postponeEvent(activity, 100)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        synchronized(this) {
            ++startedCount
            postponeEvent(activity, 101)
            changingConfigs = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
        synchronized(this) {
            ++resumedCount
            postponeEvent(activity, 102)
            // Drops any observer left from an earlier resume, so at most one focus listener is
            // registered per activity.
            removeFocusObserver(activity)
            focusObservers.put(activity.hashCode(), WindowFocusObserver(activity) { hasFocus ->
                // losing focus blocks the activity, regaining it unblocks it
                postponeEvent(activity, if (hasFocus) 301 else 300)
            })
        }
    }

    override fun onActivityPaused(activity: Activity) {
        synchronized(this) {
            --resumedCount

            if (resumedCount < 0) {
                resumedCount = 0
            }

            postponeEvent(activity, 200)
            removeFocusObserver(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        synchronized(this) {
            --startedCount
            if (startedCount < 0) {
                startedCount = 0
            }

            changingConfigs = activity.isChangingConfigurations
            postponeEvent(activity, 201)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(this) {
            // Removed before dispatch, so the Destroyed event is still emitted but no
            // ActivityState is updated.
            activityStates.remove(activity.hashCode())
            postponeEvent(activity, 202)
        }
    }

    private fun dispatchEvent(activity: Activity, state: Int) {
        Logging.logger.log(
            Level.INFO,
            "[Activity] ${
                when (state) {
                    100 -> "Created"
                    101 -> "Started"
                    102 -> "Resumed"
                    200 -> "Paused"
                    201 -> "Stopped"
                    202 -> "Destroyed"
                    300 -> "Blocked"
                    301 -> "Unblocked"
                    else -> "NotImplemented"
                }
            } : ${activity::class.java.simpleName}"
        )

        val activityState = activityStates[activity.hashCode()]
        activityState?.state = state

        eventFlow.tryEmit(state to activity)
    }

    private fun removeFocusObserver(activity: Activity) {
        val key = activity.hashCode()
        focusObservers.get(key)?.let { observer ->
            observer.activityRef.get()?.let {
                it.window.decorView.rootView.viewTreeObserver?.removeOnWindowFocusChangeListener(
                    observer.focusListener
                )
            }
            observer.activityRef.clear()
            focusObservers.remove(key)
        }
    }

    private fun postponeEvent(activity: Activity, event: Int) {
        // Any new event cancels a pending blocked dispatch, so focus lost and regained within 1000
        // ms produces no Blocked event, only a Resumed one.
        delayJob?.cancel()
        delayJob = null

        when (event) {
            // blocked: dispatched after a delay unless another event arrives first
            300 -> {
                delayJob = null
                delayJob = dispatcher.launch {
                    delay(1000)
                    dispatchEvent(activity, event)
                }
            }
            // unblocked: reported as resumed
            301 -> {
                dispatchEvent(activity, 102)
            }
            else -> {
                dispatchEvent(activity, event)
            }
        }
    }

    @Synchronized
    private fun InsertionOrderedMap<Int, ActivityState>.findMatchingActivity(
        states: IntArray,
        predicate: ((Activity) -> Any?)?,
    ): Activity? {
        // Walks from the last inserted key backwards and returns the first live activity whose
        // state is in states (any state if states is empty) and for which predicate, when given,
        // returns true; with states [102] it returns the newest resumed activity.
        for (i in this.size - 1 downTo 0) {
            val activityState = this.get(this.orderedKeys[i])!!
            val activity = activityState.activityRef.get()
            if (activity != null &&
                (states.isEmpty() || states.contains(activityState.state)) &&
                (predicate == null || (predicate.invoke(activity) as Boolean))
            ) {
                return activity
            }
        }

        return null
    }

}
