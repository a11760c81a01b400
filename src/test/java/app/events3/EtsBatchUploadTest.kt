package app.events3

import android.os.Bundle
import androidx.room.Room
import app.init.AppStart
import app.json.GsonHolder
import analytics.ets.EventSender
import analytics3.AnalyticsModule
import com.google.gson.GsonBuilder
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.utils.BundleSerializer
import connectivity.ConnectionManager
import consent.impl.ConsentManager
import eventbatch.BatchCounter
import eventbatch.CountingEventDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** J18: ETS events are stored in the Room events table and uploaded as one pack to the events server. */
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
        assertFalse(tracker.sendBatch(50).blockingGet())
        assertEquals(2, dao.countNonImmediate())

        val server = StandInServer.start()
        try {
            System.setProperty("service.url", server.url())
            server.serve("/pack", "{}")
            assertTrue(tracker.sendBatch(50).blockingGet())
            val pack = server.received().single { it.path == "/pack" }
            assertEquals("app1", pack.headers["x-easy-appid"])
            assertTrue(pack.body.startsWith("[{\"tname\":\"level_start\",\"ttime\":1000,\"payload\":"))
            assertTrue(pack.body.contains("\"tname\":\"level_end\""))
            assertEquals(0, dao.countNonImmediate())
        } finally {
            server.close()
            System.setProperty("service.url", AppStart.noServer)
        }
    }
}
