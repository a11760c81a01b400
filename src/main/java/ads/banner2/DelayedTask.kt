package ads.banner2

import ads.utils.AdApplicationTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scopes.BannerScopes

/**
 * Runs [action] once, [schedule]'s delay later, on the main thread; [job] is set while it waits.
 * A schedule while one waits keeps the waiting one.
 */
class DelayedTask(
    private val applicationTracker: AdApplicationTracker,
    private val action: () -> Unit,
    val tag: String
) {
    var job: Job? = null

    fun schedule(delayMillis: Long) {
        if (job != null) return
        job = BannerScopes.controllerScope.launch {
            delay(delayMillis)
            job = null
            action()
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
