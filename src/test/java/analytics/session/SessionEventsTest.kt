package analytics.session

import app.init.AppStart
import app.init.awaitMain
import app.session.SessionState
import app.session.SessionTrackerImpl
import app.session.relay.SessionRelayTrackerImpl
import app.config2.ConfigManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import analytics2.Analytics
import analytics2.analyticsStart
import analytics2.EventTracker
import com.lorrafen.analytics.event.Event
import java.util.concurrent.CopyOnWriteArrayList
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The session event manager AnalyticsTracker makes sends ad_start_session when a session
 * starts, and on leaving saves the session end event (reason stored as CLOSE) for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class SessionEventsTest {

    @Test
    fun sessionStartSendsTheStartEventAndLeavingSavesTheEndEvent() {
        val component = AppStart.components()
        val sessions = component.params.sessionTracker as SessionTrackerImpl
        val sent = CopyOnWriteArrayList<Event>()
        // Analytics replays up to 50 earlier events to a new tracker: count only those after the start.
        Analytics.init(object : EventTracker { override fun track(event: Event) { sent.add(event) } })
        val manager = analyticsStart().sessionEventManager
        sessions.changeState(SessionState.STOPPED)
        shadowOf(Looper.getMainLooper()).idle()
        val before = sent.count { it.name == "ad_start_session" }

        // A session starts, as when the game comes to the foreground, then may stop when it leaves.
        sessions.changeState(SessionState.STARTED)
        awaitMain { sent.count { it.name == "ad_start_session" } > before }

        sessions.changeState(SessionState.MAY_STOP)
        val file = manager.logger.tracker.file
        // The saved event is read once: the file may be written again (truncated first) meanwhile.
        var saved = ""
        awaitMain { file.exists() && file.readText().also { saved = it }.contains("\"name\":\"ad_end_session\"") }
        assertTrue(saved.contains("\"reason\":\"CLOSE\""))
        sessions.changeState(SessionState.STOPPED)
    }

    @Test
    fun aReturnWithinTheServedRelayTimeoutGoesOnWithTheSession() {
        val component = AppStart.components()
        val sessions = component.params.sessionTracker as SessionTrackerImpl
        val relay = component.params.relayTracker as SessionRelayTrackerImpl
        val manager = analyticsStart().sessionEventManager
        val config = ConfigManager.get(RuntimeEnvironment.getApplication())
        fun comeBack() {
            sessions.changeState(SessionState.STOPPED)
            sessions.changeState(SessionState.STARTED)
            // The relay's answer to the start before the game leaves again: the session's states are
            // a state flow, which keeps only the latest for a slow collector.
            awaitMain { relay.stateFlow.replayCache.lastOrNull().let { it == SessionState.STARTED || it == SessionState.MERGED } }
        }
        fun leaveAndAwaitTheEndEvent() {
            val file = manager.logger.tracker.file.apply { delete() }
            sessions.changeState(SessionState.MAY_STOP)
            awaitMain { file.exists() }
        }
        try {
            config.update("""{"config":{},"group":{"values":{"session_relay":{"timeout":60}}}}""", "relay-60") {}
            awaitMain { relay.enabled }
            comeBack()
            leaveAndAwaitTheEndEvent()
            val starts = manager.counter
            // The app's session ends and the next one starts within the relay's minute: one session.
            comeBack()
            leaveAndAwaitTheEndEvent()
            assertEquals(starts, manager.counter)
        } finally {
            sessions.changeState(SessionState.STOPPED)
            config.update("""{"config":{},"group":{"values":{}}}""", "no-relay") {}
            awaitMain { !relay.enabled }
        }
    }
}
