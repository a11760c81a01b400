package app.analytics.stability

import analytics.environment.WebViewInfoProvider
import analytics.AnalyticsService
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsTracker
import app.session.SessionState
import app.session.SessionTrackerImpl
import com.lorrafen.analytics.unity.AnalyticsPlugin
import server.StandInServer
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
import crash.CrashReporter
import config.StabilityConfig
import config.StabilityMode
import eventparams.EventPropertyProvider
import java.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class StabilityTrackerTest {

    /** The app's analytics start ends on the main looper: it runs before a test holds that looper. */
    @Before
    fun analyticsStarted() = awaitMain { AnalyticsTracker.getInstance().tracker.stateStore.configLoaded.hasComplete() }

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
            StabilityConfig(false, false, killer, StabilityMode.NEW), components.params.applicationTracker, emptyFlow())
        assertEquals(11L, tracker.getLastCrashTimestamp())
        assertEquals(22L, tracker.getLastAnrTimestamp())

        // In the foreground the killer watches; the main looper is not run, so its pings stay
        // unanswered while the clock passes the 3 s timeout.
        Robolectric.buildActivity(android.app.Activity::class.java).create().start()
        awaitMain { tracker.anrKiller.running.get() }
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
            StabilityConfig(true, true, killer, StabilityMode.NEW), components.params.applicationTracker, emptyFlow())
        try {
            awaitMain { tracker.detector.running.get() }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
            val event = checkNotNull(received.poll(5, TimeUnit.SECONDS)) { "no ad_anr" }
            assertTrue(event.data.getString("stacktrace")!!.contains("StabilityTrackerTest"))
            assertTrue(store.getLastAnrTimestamp() > 0L)
        } finally {
            tracker.detector.stop()
            tracker.detector.close()
        }
    }

    /** A config served later applies to the next ANR: the killer on (ad_force_kill), stack traces on. */
    @Test
    fun aConfigUpdateTurnsTheKillerAndStackTracesOnForTheNextAnr() {
        val components = AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        val anrs = LinkedBlockingQueue<Event>()
        val kills = LinkedBlockingQueue<Event>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "ad_anr" && event.data.getString("stacktrace").orEmpty().contains("StabilityTrackerTest")) anrs.add(event)
                if (event.name == "ad_force_kill") kills.add(event)
            }
        })
        val store = PreferencesStorage(app, Clock())
        val reporter = AnrReporter(object : EventPropertyProvider {
            override fun fill(builder: Event.Builder) {}
        }, WebViewInfoProvider(app), AppInfoProvider(app))
        val updates = MutableSharedFlow<StabilityConfig>(replay = 1)
        // Started with the killer and stack traces off, ANRs tracked in the background too.
        val tracker = StabilityTracker(store, reporter, emptyList(),
            StabilityConfig(false, true, AnrKillerConfig(false, 5000L, 2, true, DelayMode.IMMEDIATE), StabilityMode.NEW),
            components.params.applicationTracker, updates)
        try {
            val served = StabilityConfig(true, true, AnrKillerConfig(true, 5000L, 2, true, DelayMode.IMMEDIATE), StabilityMode.NEW)
            updates.tryEmit(served)
            awaitMain { tracker.anrKiller.job != null && tracker.anrKiller.running.get() && tracker.detector.running.get() }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
            checkNotNull(anrs.poll(5, TimeUnit.SECONDS)) { "no ad_anr with a stack trace" }
            assertEquals("anr predetected", checkNotNull(kills.poll(5, TimeUnit.SECONDS)) { "no ad_force_kill" }.data.getString("issue"))
        } finally {
            tracker.anrKiller.stop()
            tracker.anrKiller.close()
            tracker.detector.stop()
            tracker.detector.close()
            ShadowProcess.clearKilledProcesses()
        }
    }

    /** The report goes where the bundled routing sends ad_crash: up to the events server. */
    @Test
    fun aCrashIsRecordedAsTheProcessEndsAndReportedOnceAtTheNextStartWithItsTime() {
        val sessions = AppStart.components().params.sessionTracker as SessionTrackerImpl
        val controller = AnalyticsTracker.getInstance().tracker
        val ets = controller.adapters.single { it.service == AnalyticsService.ETS }
        awaitMain { controller.stateStore.configLoaded.hasComplete() && ets.initState.get() == AnalyticsAdapter.InitState.INIT_SUCCESS }
        val app = RuntimeEnvironment.getApplication()
        val received = LinkedBlockingQueue<Event>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "ad_crash") received.add(event)
            }
        })
        val store = PreferencesStorage(app, Clock()).apply { setLastCrashTimestamp(0L) }
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val ended = ArrayList<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> ended.add(e) }
        val server = StandInServer.start()
        try {
            System.setProperty("service.url", server.url())
            server.serve("/pack", "{}")
            sessions.changeState(SessionState.STOPPED)
            sessions.changeState(SessionState.STARTED)
            CrashReporter(app, store).start()
            val crash = IllegalStateException("crash")
            Thread { throw crash }.apply { start(); join() }
            // The handler before it still ends the process; nothing is reported until the next start.
            assertEquals(listOf<Throwable>(crash), ended)
            assertTrue(received.isEmpty())

            CrashReporter(app, store).start()
            // Batched: events that the routing sends to the events server fill the pack it goes up in.
            var sent = 0
            fun report() = server.received().firstOrNull { it.path == "/pack" && "\"tname\":\"ad_crash\"" in it.body }
            awaitMain { if (sent++ < 200) AnalyticsPlugin.AnalyticsSendEvent("days5_session1_each", "{}"); report() != null }
            val payload = report()!!.body.substringAfter("\"tname\":\"ad_crash\"").substringBefore("}}")
            assertTrue(payload, "\"type\":\"no\"" in payload && "\"ram_total\":" in payload)
            assertTrue(payload, Regex("\"thread_count\":[1-9]").containsMatchIn(payload))
            assertTrue(store.getLastCrashTimestamp() > 0L)

            assertEquals("ad_crash", received.poll(5, TimeUnit.SECONDS)?.name)
            CrashReporter(app, store).start()
            assertEquals(null, received.poll(300, TimeUnit.MILLISECONDS))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
            sessions.changeState(SessionState.STOPPED)
            server.close()
            System.setProperty("service.url", AppStart.noServer)
        }
    }
}
