package app.ads.spenttime

import analytics2.Analytics
import analytics2.EventTracker
import app.init.AppStart
import app.storage.PreferencesStorage
import clock.Clock
import org.robolectric.RuntimeEnvironment
import com.lorrafen.analytics.event.Event
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpentTimeTrackerTest {

    private val received = LinkedBlockingQueue<String>()

    @Test
    fun spentTimeEventsFireAtTheirThresholds() {
        val components = AppStart.components()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name.startsWith("ad_spent")) received.add(event.name)
            }
        })
        val store = PreferencesStorage(RuntimeEnvironment.getApplication(), Clock())
        val tracker = SpentTimeTracker(components.params.sessionTracker, store, DisabledAdConfig())

        // One 10-second tick, as the timer gives it, from 1790 s reaches the 30-minute mark.
        store.setSpentTimeSeconds(1790L)
        TrackerLambdaDispatcher(tracker, 0)(null)
        assertEquals(1800L, store.getSpentTimeSeconds())
        assertEquals("ad_spent30mins", received.poll(5, TimeUnit.SECONDS))

        // 3590 is no mark; 5400 is a 30-minute mark only; 7200 is all three.
        store.setSpentTimeSeconds(3590L)
        store.setSpentTimeSeconds(5400L)
        store.setSpentTimeSeconds(7200L)
        val fired = List(4) { received.poll(5, TimeUnit.SECONDS) }
        assertEquals(listOf("ad_spent30mins", "ad_spent30mins", "ad_spent60mins", "ad_spent120mins"), fired)
        assertEquals(null, received.poll(200, TimeUnit.MILLISECONDS))
    }
}
