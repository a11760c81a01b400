package ads.interstitial2

import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import core.Logger
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import kotlinx.coroutines.Job
import lifecycle.activity.ActivityTrackerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

// The interstitial state codes reach the show watcher through ActionCallback kind 0, as the
// ad's state stream calls it: 2 starts watching, 3 cancels the watch, 4/6/7 release the ad and
// run the base stop (not the watcher's own).
class ShowWatcherStateTest {

    private class Watcher : InterstitialImpl.ShowWatcher(ActivityTrackerImpl(), Logger("Test", "test")) {
        var started = 0
        var ownStops = 0
        override fun startWatching() { started++ }
        override fun stop() { ownStops++ }
    }

    @Test
    fun stateCodesDriveTheWatcher() {
        val watcher = Watcher()
        val callback = ActionCallback(watcher, 0)

        callback(null)
        callback(2)
        assertEquals(1, watcher.started)

        val job = Job()
        watcher.job = job
        callback(3)
        assertTrue(job.isCancelled)
        assertNull(watcher.job)

        for (state in listOf(4, 6, 7)) {
            val ad = LambdaObserver<Any>(Functions.emptyConsumer(), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            Observable.never<Any>().subscribe(ad)
            watcher.ad = ad
            callback(state)
            assertTrue(ad.isDisposed)
            assertNull(watcher.ad)
        }
        assertEquals(0, watcher.ownStops)
        assertFalse(watcher.started > 1)
    }
}
