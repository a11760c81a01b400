package app.init

import app.config2.ConfigManager
import app.environment.DeviceInfo
import app.lifecycle.LifecycleComponent
import app.lifecycle.application.ApplicationTracker
import app.lifecycle.time.TimeProvider
import app.session.SessionTrackerImpl
import app.session.relay.SessionRelayTrackerImpl
import appupdate.AppUpdate
import com.lorrafen.config.ConfigModulesApi
import lifecycle.activity.ActivityTrackerImpl
import java.net.InetAddress
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.EventTracker

/**
 * What AppInitializer makes first, made as it makes them, until it is in the build: the event
 * tracker, the lifecycle trackers with the session relay, the device info, the config manager and
 * the app update.
 * They are process singletons, so they are made once for the Robolectric sandbox that test classes
 * share; the Application of each later test gets the activity tracker's callbacks too.
 */
object AppStart {

    private var registeredOn: android.app.Application? = null

    /** Where service requests go while no stand-in server runs: a closed loopback port, so they fail there. */
    val noServer = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":9"

    fun components(): LifecycleComponent {
        if (System.getProperty("service.url").isNullOrBlank()) System.setProperty("service.url", noServer)
        val app = RuntimeEnvironment.getApplication()
        val made = runCatching { LifecycleComponent.getInstance() }.getOrNull()
        if (made == null) {
            EventTracker.get(app)
            val activityTracker = ActivityTrackerImpl()
            val sessionTrackerImpl = SessionTrackerImpl(app, activityTracker)
            val sessionRelayTrackerImpl = SessionRelayTrackerImpl(app, sessionTrackerImpl)
            LifecycleComponent.get(
                LifecycleComponent.Params(
                    app,
                    activityTracker,
                    TimeProvider(),
                    ApplicationTracker(app, activityTracker),
                    sessionTrackerImpl,
                    sessionRelayTrackerImpl
                )
            )
            DeviceInfo.get(app)
            sessionRelayTrackerImpl.init(ConfigManager.get(app) as ConfigModulesApi)
            AppUpdate.FACTORY.get(app)
        } else if (registeredOn !== app) {
            app.registerActivityLifecycleCallbacks(made.params.activityTracker)
        }
        registeredOn = app
        return LifecycleComponent.getInstance()
    }
}

/** Lets the main looper run (config flows and Unity messages go through it) until [condition]. */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
