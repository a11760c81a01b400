package app.session

import android.app.Activity
import android.os.Looper
import app.lifecycle.LifecycleComponent
import app.lifecycle.application.ApplicationTracker
import app.lifecycle.time.TimeProvider
import app.session.relay.ObservableSessionState
import java.time.Duration
import kotlinx.coroutines.flow.emptyFlow
import lifecycle.activity.ActivityTrackerImpl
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
        // Built as AppInitializer builds them; the relay needs config, so none is passed here.
        val app = RuntimeEnvironment.getApplication()
        val activities = ActivityTrackerImpl()
        val sessions = SessionTrackerImpl(app, activities)
        val noRelay = object : ObservableSessionState {
            override fun observeState() = emptyFlow<Int>()
        }
        LifecycleComponent.get(
            LifecycleComponent.Params(
                app, activities, TimeProvider(), ApplicationTracker(app, activities), sessions, noRelay
            )
        )
        awaitTrue { activities.eventFlow.subscriptionCount.value >= 2 }

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val first = awaitSession(sessions, SessionState.STARTED)

        activity.pause().stop()
        awaitSession(sessions, SessionState.MAY_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(SessionState.STOPPED, first.asFlow().value)

        activity.restart().resume()
        val second = awaitSession(sessions, SessionState.STARTED)
        assertNotSame(first, second)
        assertTrue(second.sessionId > first.sessionId)

        activity.pause().stop()
        awaitSession(sessions, SessionState.MAY_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.restart().resume()
        assertSame(second, awaitSession(sessions, SessionState.MERGED))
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
    return sessions.asFlow().value
}
