package analytics.eventinfo

import analytics.AnalyticsService
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsTracker
import app.init.AppStart
import app.init.awaitMain
import app.session.SessionState
import app.session.SessionTrackerImpl
import com.lorrafen.analytics.unity.AnalyticsPlugin
import connectivity.ConnectionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Each session start asks for the routing CSV; a failed request is skipped and the next session
 * asks again; a fetched CSV is kept with its ETag, so after a restart an unchanged answer (304) keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class EventRoutingRefreshTest {

    @Test
    fun aFailedRefreshIsSkippedAndAFetchedCsvOutlivesARestart() {
        val app = RuntimeEnvironment.getApplication()
        val sessions = AppStart.components().params.sessionTracker as SessionTrackerImpl
        val routing = AnalyticsTracker.getInstance().tracker.stateStore
        val bundled = app.assets.open(routing.assetPath).reader().readText()
        val path = "/crossword-puzzles/1.0/config.csv"
        val server = StandInServer.start()
        fun asked() = server.received().filter { it.path == path }
        fun newSession() {
            sessions.changeState(SessionState.STOPPED)
            sessions.changeState(SessionState.STARTED)
        }
        try {
            System.setProperty("service.url", server.url())
            newSession()
            awaitMain { asked().isNotEmpty() }
            assertEquals(404, asked().last().status)

            server.serve(path, bundled.trim() + "\nrefresh_probe,0,,0,0,0,1,0,0\n")
            newSession()
            awaitMain { "refresh_probe" in routing.config.getEventConfigs() }

            // A restart: the stored CSV is loaded, the server answers the kept ETag with 304.
            val restarted = EventInfoConfigManager(app, sessions, routing.eventTracker, routing.preferences, ConnectionManager.getInstance(app))
            awaitMain { restarted.configLoaded.hasComplete() }
            newSession()
            awaitMain { asked().count { it.status == 304 } >= 2 }
            assertTrue("refresh_probe" in restarted.config.getEventConfigs())
        } finally {
            sessions.changeState(SessionState.STOPPED)
            server.close()
            System.setProperty("service.url", AppStart.noServer)
            routing.updateConfig(bundled, true)
        }
    }

    /** After an app update the stored CSV is dropped with its ETag: the served CSV comes again and routes its event. */
    @Test
    fun afterAnUpdateTheServedCsvIsFetchedAgainAndRoutesItsEventToTheEventsServer() {
        val app = RuntimeEnvironment.getApplication()
        val sessions = AppStart.components().params.sessionTracker as SessionTrackerImpl
        val controller = AnalyticsTracker.getInstance().tracker
        val routing = controller.stateStore
        val ets = controller.adapters.single { it.service == AnalyticsService.ETS }
        awaitMain { routing.configLoaded.hasComplete() && ets.initState.get() == AnalyticsAdapter.InitState.INIT_SUCCESS }
        val bundled = app.assets.open(routing.assetPath).reader().readText()
        val server = StandInServer.start()
        fun newSession() {
            sessions.changeState(SessionState.STOPPED)
            sessions.changeState(SessionState.STARTED)
        }
        try {
            System.setProperty("service.url", server.url())
            server.serve("/pack", "{}")
            val path = "/crossword-puzzles/1.0/config.csv"
            val served = bundled.trim() + "\nupdate_probe,0,,0,0,0,1,1,0\n"
            server.serve(path, served)
            // The version before stored the served CSV with its ETag; this start is of the next version.
            val etag = (URL(server.url() + path).openConnection() as HttpURLConnection).getHeaderField("ETag")
            routing.preferences.preferences.edit().putString("event_info_config", served)
                .putString("event_info_config_etag", etag).putString("event_info_app_version", "0.9").apply()
            routing.updateConfig(StoredConfigLoader(routing).call(), true)
            assertTrue("update_probe" !in routing.config.getEventConfigs())
            newSession()
            awaitMain { "update_probe" in routing.config.getEventConfigs() }
            AnalyticsPlugin.AnalyticsSendEvent("update_probe", "{}")
            awaitMain { server.received().any { it.path == "/pack" && "\"tname\":\"update_probe\"" in it.body } }
        } finally {
            sessions.changeState(SessionState.STOPPED)
            server.close()
            System.setProperty("service.url", AppStart.noServer)
            routing.updateConfig(bundled, true)
        }
    }
}
