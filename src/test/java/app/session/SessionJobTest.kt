package app.session

import android.app.Activity
import android.os.Looper
import app.init.AppStart
import java.time.Duration
import app.session.relay.SessionRelayTrackerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionJobTest {

    @Test
    fun sessionStopsTenSecondsAfterTheAppLeavesAndAShortGapMerges() {
        // Built as AppInitializer builds them, the session relay with the config manager; the
        // config sets no relay timeout, so the relay passes the session's states on.
        val component = AppStart.components()
        val activities = component.params.activityTracker
        val sessions = component.params.sessionTracker as SessionTrackerImpl
        val relay = component.params.relayTracker as SessionRelayTrackerImpl
        sessions.changeState(SessionState.STOPPED)
        awaitTrue { activities.eventFlow.subscriptionCount.value >= 2 }

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val first = awaitSession(sessions, SessionState.STARTED)

        activity.pause().stop()
        awaitSession(sessions, SessionState.MAY_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(SessionState.STOPPED, first.asFlow().value)
        awaitTrue { relay.stateFlow.replayCache.lastOrNull() == SessionState.STOPPED }

        activity.restart().resume()
        val second = awaitSession(sessions, SessionState.STARTED)
        assertNotSame(first, second)
        assertTrue(second.sessionId > first.sessionId)

        activity.pause().stop()
        awaitSession(sessions, SessionState.MAY_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.restart().resume()
        assertSame(second, awaitSession(sessions, SessionState.MERGED))
        awaitTrue { relay.stateFlow.replayCache.lastOrNull() == SessionState.MERGED }
        activity.pause().stop().destroy()
        sessions.changeState(SessionState.STOPPED)
    }
}

/** The trackers collect activity events on a background scope: waits for their effect. */
internal fun awaitTrue(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
    }
}

internal fun awaitSession(sessions: SessionTracker, state: Int): Session2 {
    awaitTrue { sessions.asFlow().value.asFlow().value == state }
    // changeState holds the tracker's lock until the state's timers are posted.
    synchronized(sessions) {}
    return sessions.asFlow().value
}
