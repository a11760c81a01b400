package com.adjust.sdk

import android.annotation.SuppressLint
import core.Logger
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class ActivityStateProviderImpl(
    private val adjustInstance: AdjustInstance = Adjust.getDefaultInstance(),
    private val logger: Logger
) : ActivityStateProvider {

    private var activityHandler: ActivityHandler? = null

    @Volatile
    private var state: ActivityStateProxy

    init {
        // Start with an empty state so getState has a value before the handler is found.
        state = ActivityStateProxy(ActivityState())
        // Done before subscribing so an already available handler's state is taken at once.
        tryInitActivityHandler()
        subscribeForActivityUpdates()
    }

    /**
     * Subscribe to the activity updates from Adjust SDK.
     * If the activity handler isn't available yet, poll every 500 milliseconds
     * until its activity state can be read, then take that state.
     */
    @SuppressLint("CheckResult")
    private fun subscribeForActivityUpdates() {
        val activityState = activityHandler?.activityState
        if (activityState != null) {
            state = ActivityStateProxy(activityState)
        } else {
            val ticks = Observable.interval(500L, 500L, TimeUnit.MILLISECONDS, Schedulers.computation()).startWith(0L)
            val initializingTicks = ticks.doOnNext { _: Long -> tryInitActivityHandler() }
            val readyTicks = initializingTicks.filter { _: Long -> activityHandler?.activityState != null }
            val states = readyTicks.map { _: Long -> ActivityStateProxy(activityHandler!!.activityState) }
            states.firstOrError().subscribe({ value: ActivityStateProxy ->
                    state = value
                }, {
                    error: Throwable? ->
                    if (logger.enabled) {
                        logger.delegate.log(
                            Level.SEVERE, "Unable to get Adjust Activity State", error
                        )
                    }
                })
        }
    }

    /**
     * Tries to read activityHandler from the AdjustInstance via reflection if it isn't assigned yet
     */
    private fun tryInitActivityHandler() {
        if (activityHandler != null) return
        
        // Throws NoSuchFieldException if AdjustInstance has no field of this name; superclasses
        // are not searched.
        val field: Field = adjustInstance.javaClass.getDeclaredField("activityHandler")
        field.isAccessible = true
        // A null or non-ActivityHandler value leaves the handler null, so the next call tries
        // again.
        activityHandler = field.get(adjustInstance) as? ActivityHandler
        
    }

    /**
     * Makes the activity handler update its activity state to receive the most up to date
     * information about the time user spent in app
     */
    private fun updateActivityState() {
        
        tryInitActivityHandler()
        activityHandler?.let {
            // Long.TYPE is the primitive long, which a boxed Long parameter type would not match.
            val method: Method = it.javaClass.getDeclaredMethod("updateActivityStateI", java.lang.Long.TYPE)
            method.isAccessible = true
            method.invoke(activityHandler, System.currentTimeMillis())
            
        }
    }

    override fun getState(): ActivityStateProxy {
        // Refresh first so the logged and returned time spent includes the current session.
        updateActivityState()
        
        // Checked first so the message is not built when logging is off.
        if (logger.enabled) {
            logger.delegate.log(
                Level.FINE, "Adjust activity state updated, time spent: ${state.timeSpentSeconds}"
            )
        }
        return state
    }

}
