package app.events3

import android.os.Bundle
import androidx.room.Room
import analytics.AnalyticsService
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsTracker
import app.init.AppStart
import app.init.awaitMain
import app.session.SessionState
import app.session.SessionTrackerImpl
import app.json.GsonHolder
import analytics.ets.EventSender
import analytics3.AnalyticsModule
import com.google.gson.GsonBuilder
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.lorrafen.analytics.unity.AnalyticsPlugin
import connectivity.ConnectionManager
import consent.impl.ConsentManager
import eventbatch.BatchCounter
import eventbatch.CountingEventDao
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** ETS events are stored in the Room events table and uploaded as one pack to the events server. */
@RunWith(RobolectricTestRunner::class)
class EtsBatchUploadTest {

    @Test
    fun storedEventsGoUpInOnePackAndStayWhenTheServerIsUnreachable() {
        AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        val dao = Room.inMemoryDatabaseBuilder(app, EtsDatabase::class.java).allowMainThreadQueries().build().eventDao()
        val events = CountingEventDao(dao, BatchCounter(dao))
        val gson = GsonBuilder().registerTypeAdapter(Bundle::class.java, BundleSerializer()).create()
        val tracker = EtsTracker(events, GsonHolder(gson), EventSender("app1", ConnectionManager.getInstance(app)),
            ConsentManager.get(app), AnalyticsModule)
        tracker.store(EtsEvent("level_start", Bundle().apply { putInt("level", 3) }, 1000L, false))
        tracker.store(EtsEvent("level_end", Bundle(), 2000L, false))

        // Unreachable server: the pack fails and the events stay stored.
        System.setProperty("service.url", AppStart.noServer)
        assertEquals(4, tracker.sendBatch(50).blockingGet())
        assertEquals(2, dao.countNonImmediate())

        val server = StandInServer.start()
        try {
            System.setProperty("service.url", server.url())
            server.serve("/pack", "{}")
            assertEquals(0, tracker.sendBatch(50).blockingGet())
            // The app's own events may go up to the same server meanwhile.
            val pack = server.received().single { it.path == "/pack" && "level_start" in it.body }
            assertEquals("app1", pack.headers["x-easy-appid"])
            assertTrue(pack.body.startsWith("[{\"tname\":\"level_start\",\"ttime\":1000,\"payload\":"))
            assertTrue(pack.body.contains("\"tname\":\"level_end\""))
            assertEquals(0, dao.countNonImmediate())
        } finally {
            server.close()
            System.setProperty("service.url", AppStart.noServer)
        }
    }

    /**
     * BatchSendController, as the analytics start makes it: once a session runs, a full batch (50)
     * posts a pack at once; the next one is armed again and its timer (60 s) posts the rest.
     */
    @Test
    fun aFullBatchPostsAPackAndTheTimerOfTheNextPostsTheRest() {
        val sessions = AppStart.components().params.sessionTracker as SessionTrackerImpl
        val controller = AnalyticsTracker.getInstance().tracker
        val ets = controller.adapters.single { it.service == AnalyticsService.ETS }
        // Events flow once the routing CSV is loaded and the ETS adapter is up.
        awaitMain { controller.stateStore.configLoaded.hasComplete() && ets.initState.get() == AnalyticsAdapter.InitState.INIT_SUCCESS }
        val server = StandInServer.start()
        fun packs() = server.received().filter { it.path == "/pack" }.map { Regex("\"tname\":\"([a-z0-9_]+)\"").findAll(it.body).map { m -> m.groupValues[1] }.toList() }
        // An event the bundled routing sends to the events server alone.
        var sent = 0
        fun send() = AnalyticsPlugin.AnalyticsSendEvent("days5_session1_each", """{"n":"${sent++}"}""")
        fun posted() = packs().sumOf { pack -> pack.count { it == "days5_session1_each" } }
        val clock = TestScheduler()
        try {
            System.setProperty("service.url", server.url())
            server.serve("/pack", "{}")
            sessions.changeState(SessionState.STOPPED)
            sessions.changeState(SessionState.STARTED)
            // The session's start event goes up alone (immediate); the start's other work is done.
            awaitMain { packs().any { "ad_start_session" in it } }
            // The pack after the full one is armed on a clock the test moves (the batch timers run on
            // the computation scheduler).
            RxJavaPlugins.setComputationSchedulerHandler { clock }
            // Events stored before count too: one at a time until a full batch goes up, with the
            // clock of the timers still at 0 (BatchCounter's count may run one ahead of the rows, so
            // the pack holds 49 or 50; a pack armed before on the real clock may take some first).
            // No more than a batch waits, however slowly the pack goes up, so what follows it can't
            // fill a second one.
            awaitMain { if (sent - posted() < 50) send(); packs().any { it.size >= 49 } }
            assertEquals(0L, clock.now(TimeUnit.SECONDS))
            repeat(5) { send() }
            Thread.sleep(300)
            assertTrue(posted() < sent)

            // The clock moves a second at a time until the rest goes: the timer's 60 s.
            awaitMain { clock.advanceTimeBy(1, TimeUnit.SECONDS); posted() == sent }
            assertTrue(clock.now(TimeUnit.SECONDS) >= 60)
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
            sessions.changeState(SessionState.STOPPED)
            server.close()
            System.setProperty("service.url", AppStart.noServer)
        }
    }
}
