package app.init

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric empties the main looper's queue when a test ends and again before the next one, while
 * the app's process singletons (made once for the sandbox, see [AppStart]) keep their main-thread
 * coroutines and Rx chains: a resumption left queued (a session state that a test's last step set,
 * or the previous test's background work) would be dropped, and its collector would never run
 * again. Before each reset the queued work runs, as a device would run it, until none has come for
 * 0.1 s (background work may still be posting some). As a shadow provider that shadows nothing, its
 * reset runs before Robolectric's own reset of the loopers at a test's end.
 */
class RunQueuedMainWork : TestEnvironmentLifecyclePlugin, ShadowProvider {

    override fun onSetupApplicationState() = runQueuedWork()

    override fun reset(tracker: ClassTracker) = runQueuedWork()

    override fun getProvidedPackageNames(): Array<String> = emptyArray()

    override fun getShadows(): Collection<Map.Entry<String, String>> = emptyList()

    private fun runQueuedWork() {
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
