package battery

import analytics.environment.ConnectionInfoProvider
import analytics2.Analytics
import analytics2.EventTracker
import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.os.Looper
import app.config2.ConfigManager
import app.config2.ErrorHandler
import app.init.AppStart
import app.init.awaitMain
import app.lifecycle.application.ApplicationTracker
import app.session.SessionState
import app.session.SessionTrackerImpl
import clock.Clock
import com.lorrafen.analytics.event.Event
import connectivity.ConnectionManager
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import lifecycle.activity.ActivityTrackerImpl
import model.ConfigModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class BatteryConsumptionTest {

    @Test
    fun theConfigIntervalsEndIsReportedOnTheLooperClock() {
        val sessions = AppStart.components().params.sessionTracker as SessionTrackerImpl
        val app = RuntimeEnvironment.getApplication()
        val events = CopyOnWriteArrayList<Event>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "ad_battery_consumption") events.add(event)
            }
        })
        // The remote config (as AppInitializer's BatteryManager reads it) enables 40 s intervals.
        StandInServer.start().use { server ->
            System.setProperty("service.url", server.url())
            server.serve("/api/v1/init", """{"config":{"battery_consumption":{"enabled":1,"tracking_interval_seconds":40}},"group":{"values":{}}}""")
            sessions.changeState(SessionState.STARTED)
            val config = ConfigManager.get(app)
            runBlocking { config.requestConfigUpdate(true, false) }
            awaitMain { (config.configState().value as ConfigModel?)?.configSection?.batteryConsumption != null }
        }
        System.setProperty("service.url", AppStart.noServer)
        sessions.changeState(SessionState.STOPPED)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39))
        assertTrue(events.isEmpty())
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37)
            .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_HEALTH, 3))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitMain { events.isNotEmpty() }
        val event = events.single().data
        assertEquals(74, event.getInt("battery_level_end"))
        assertEquals("overheat", event.getString("battery_health"))
        // The next interval runs on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        awaitMain { events.size == 2 }
    }

    @Test
    fun anIntervalReportsItsTimeInTheForeground() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.components()
        val events = CopyOnWriteArrayList<Bundle>()
        // Analytics replays earlier events to a new tracker: only those made from now on count.
        val start = System.currentTimeMillis()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "ad_battery_consumption" && event.timestamp >= start) events.add(event.data)
            }
        })
        // Built as BatteryManager builds it, over the foreground state of the activities started here.
        val activities = ActivityTrackerImpl().also { app.registerActivityLifecycleCallbacks(it) }
        val foreground = ApplicationTracker(app, activities)
        val config = ConfigManager(app)
        val status = BatteryStatusSource(ConnectionInfoProvider(ConnectionManager.getInstance(app)))
        BatteryTracker(ErrorHandler.getInstance(), config, Clock(), BatteryLevelSource(app), status, foreground.asFlow(true))
        config.update("""{"config":{"battery_consumption":{"enabled":1,"tracking_interval_seconds":30}},"group":{"values":{}}}""", "battery-30") {}
        shadowOf(Looper.getMainLooper()).idle()

        // The game is in the foreground for a second of the wall clock, then in the background for one.
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        awaitMain { foreground.isForeground() }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(1100)
        game.pause().stop()
        awaitMain { !foreground.isForeground() }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        awaitMain { events.isNotEmpty() }
        game.destroy()
        fun seconds(key: String) = events.single().getString(key)!!.substringBefore('-').toInt()
        assertTrue(seconds("foreground_length_1s") >= 1 && seconds("time_1s") > seconds("foreground_length_1s"))
    }
}
