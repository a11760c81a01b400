package app.init

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric empties the main looper's queue before each test, while the app's process singletons
 * (made once for the sandbox, see [AppStart]) keep their main-thread coroutines and Rx chains: a
 * resumption that the previous test's background work left queued would be dropped, and its
 * collector would never run again. Before that reset the queued work runs, as a device would run it,
 * until none has come for 0.1 s (the previous test's background work may still be posting some).
 */
class RunQueuedMainWork : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        val main = shadowOf(Looper.getMainLooper() ?: return)
        var quiet = 0
        while (quiet < 10) {
            if (main.isIdle) {
                quiet++
            } else {
                main.idle()
                quiet = 0
            }
            Thread.sleep(10)
        }
    }
}
