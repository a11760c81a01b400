package app.lifecycle

import android.app.Application
import android.content.Context
import app.lifecycle.application.ApplicationTracker
import app.lifecycle.time.TimeProvider
import app.session.SessionTracker
import app.session.relay.ObservableSessionState
import lifecycle.activity.ActivityTrackerImpl
import singleton.InstanceFactory

/**
 * Holds the lifecycle trackers that AppInitializer creates, and registers the activity tracker on
 * the Application so it receives the activity callbacks.
 */
class LifecycleComponent private constructor(val params: Params) {

    class Params(
        val context: Context,
        val activityTracker: ActivityTrackerImpl,
        val timeProvider: TimeProvider,
        val applicationTracker: ApplicationTracker,
        val sessionTracker: SessionTracker,
        val relayTracker: ObservableSessionState,
    )

    init {
        (params.context.applicationContext as Application)
            .registerActivityLifecycleCallbacks(params.activityTracker)
    }

    companion object : InstanceFactory<LifecycleComponent, Params>(::LifecycleComponent)
}
