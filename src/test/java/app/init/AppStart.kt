package app.init

import app.lifecycle.LifecycleComponent
import java.net.InetAddress
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What AppInitializer made when Robolectric created the manifest's application (TemplateApplication):
 * the lifecycle trackers with the session relay among them. They are process singletons, made once for
 * the Robolectric sandbox that test classes share; the Application of each later test gets the
 * activity tracker's callbacks too.
 */
object AppStart {

    private var registeredOn: android.app.Application? = null

    /** Where service requests go while no stand-in server runs: a closed loopback port, so they fail there. */
    val noServer = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":9"

    fun components(): LifecycleComponent {
        if (System.getProperty("service.url").isNullOrBlank()) System.setProperty("service.url", noServer)
        val app = RuntimeEnvironment.getApplication()
        val made = LifecycleComponent.getInstance()
        if (registeredOn !== app && made.params.context !== app) app.registerActivityLifecycleCallbacks(made.params.activityTracker)
        registeredOn = app
        return made
    }
}

/** Lets the main looper run (config flows and Unity messages go through it) until [condition]. */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
