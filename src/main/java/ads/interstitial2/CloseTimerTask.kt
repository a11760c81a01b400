package ads.interstitial2

import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * Waits the given number of seconds, then emits a close button event.
 */
class CloseTimerTask(
        private val seconds: Int,
        private val owner: InterstitialCloseButtonWatcherImpl.CloseButtonCountDown
) {

    suspend fun run() {
        try {
            delay(TimeUnit.SECONDS.toMillis(seconds.toLong()))
            owner.events.emit(value = Unit)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
