package app.analytics.stability

import analytics.environment.WebViewInfoProvider
import analytics2.Analytics
import analytics2.EventTracker
import anr.DelayMode
import app.init.AppStart
import app.init.awaitMain
import app.storage.PreferencesStorage
import clock.Clock
import appinfo.AppInfoProvider
import com.lorrafen.analytics.event.Event
import config.AnrKillerConfig
import config.StabilityConfig
import config.StabilityMode
import eventparams.EventPropertyProvider
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class StabilityTrackerTest {

    @Test
    fun aMainThreadStuckPastTheKillerTimeoutIsReportedAsForceKill() {
        val components = AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        val received = LinkedBlockingQueue<Event>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "ad_force_kill") received.add(event)
            }
        })
        val store = PreferencesStorage(app, Clock()).apply { setLastCrashTimestamp(11L); setLastAnrTimestamp(22L) }
        val reporter = AnrReporter(object : EventPropertyProvider {
            override fun fill(builder: Event.Builder) {}
        }, WebViewInfoProvider(app), AppInfoProvider(app))
        val killer = AnrKillerConfig(true, 3000L, 2, true, DelayMode.IMMEDIATE)
        val tracker = StabilityTracker(store, reporter, emptyList(),
            StabilityConfig(false, false, killer, StabilityMode.NEW), components.params.applicationTracker)
        assertEquals(11L, tracker.getLastCrashTimestamp())
        assertEquals(22L, tracker.getLastAnrTimestamp())

        // In the foreground the killer watches; the main looper is not run, so its pings stay
        // unanswered while the clock passes the 3 s timeout.
        Robolectric.buildActivity(android.app.Activity::class.java).create().start()
        awaitMain { tracker.anrKiller.job != null }
        Thread.sleep(300)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4))

        val event = received.poll(5, TimeUnit.SECONDS)
        assertEquals("anr predetected", event.data.getString("issue"))
        assertEquals("no", event.data.getString("type"))
        assertTrue(store.getAnrInterceptorKilledFlag())
    }

    @Test
    fun aMainThreadBlockedPastTheDetectorsThresholdIsReportedAsAnrAndItsTimeKept() {
        val components = AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        val received = LinkedBlockingQueue<Event>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                // Trackers made before in this sandbox report without a stack trace.
                if (event.name == "ad_anr" && event.data.containsKey("stacktrace")) received.add(event)
            }
        })
        val store = PreferencesStorage(app, Clock()).apply { setLastAnrTimestamp(0L) }
        val reporter = AnrReporter(object : EventPropertyProvider {
            override fun fill(builder: Event.Builder) {}
        }, WebViewInfoProvider(app), AppInfoProvider(app))
        val killer = AnrKillerConfig(false, 3000L, 2, true, DelayMode.IMMEDIATE)
        // Tracked in the background too: the detector starts at once.
        val tracker = StabilityTracker(store, reporter, emptyList(),
            StabilityConfig(true, true, killer, StabilityMode.NEW), components.params.applicationTracker)
        try {
            Thread.sleep(300)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
            val event = checkNotNull(received.poll(5, TimeUnit.SECONDS)) { "no ad_anr" }
            assertTrue(event.data.getString("stacktrace")!!.contains("StabilityTrackerTest"))
            assertTrue(store.getLastAnrTimestamp() > 0L)
        } finally {
            tracker.detector.stop()
            tracker.detector.close()
        }
    }
}
