package app.session

import android.app.Activity
import android.os.Looper
import app.init.AppStart
import app.init.awaitMain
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
        awaitMain { activities.eventFlow.subscriptionCount.value >= 2 }

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val first = awaitSession(sessions, SessionState.STARTED)

        activity.pause().stop()
        awaitSession(sessions, SessionState.MAY_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(SessionState.STOPPED, first.asFlow().value)
        awaitMain { relay.stateFlow.replayCache.lastOrNull() == SessionState.STOPPED }

        activity.restart().resume()
        val second = awaitSession(sessions, SessionState.STARTED)
        assertNotSame(first, second)
        assertTrue(second.sessionId > first.sessionId)

        activity.pause().stop()
        awaitSession(sessions, SessionState.MAY_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.restart().resume()
        assertSame(second, awaitSession(sessions, SessionState.MERGED))
        awaitMain { relay.stateFlow.replayCache.lastOrNull() == SessionState.MERGED }
        activity.pause().stop().destroy()
        sessions.changeState(SessionState.STOPPED)
    }
}

/** Waits until the tracker's session is in [state] (the trackers collect on background scopes). */
internal fun awaitSession(sessions: SessionTracker, state: Int): Session2 {
    awaitMain { sessions.asFlow().value.asFlow().value == state }
    // changeState holds the tracker's lock until the state's timers are posted.
    synchronized(sessions) {}
    return sessions.asFlow().value
}
