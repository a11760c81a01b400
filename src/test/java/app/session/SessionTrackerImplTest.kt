package app.session

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.os.Looper
import app.init.awaitMain
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.activity.ActivityTrackerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scopes.CoroutineScopes

@RunWith(RobolectricTestRunner::class)
class SessionTrackerImplTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activities = ActivityTrackerImpl()
    private val sessions = SessionTrackerImpl(app, activities)

    @Test
    fun startAfterMayStopMergesAndOnlyAStartLeavesStopped() {
        sessions.changeState(SessionState.STARTED)
        val first = sessions.getSession()
        sessions.changeState(SessionState.MAY_STOP)
        sessions.changeState(SessionState.STARTED)
        assertSame(first, sessions.getSession())
        assertEquals(SessionState.MERGED, first.getState())
        sessions.changeState(SessionState.STARTED)
        assertEquals(SessionState.MERGED, first.getState())

        sessions.changeState(SessionState.STOPPED)
        sessions.changeState(SessionState.MAY_STOP)
        assertSame(first, sessions.getSession())
        assertEquals(SessionState.STOPPED, first.getState())

        sessions.changeState(SessionState.STARTED)
        assertNotSame(first, sessions.getSession())
        assertEquals(SessionState.STARTED, sessions.getSession().getState())
    }

    @Test
    fun theStateFlowFollowsEveryNewSession() {
        val states = CopyOnWriteArrayList<Int>()
        sessions.getStateFlow().onEach { states.add(it) }.launchIn(CoroutineScopes.flowScope)
        repeat(20) {
            sessions.changeState(SessionState.STARTED)
            awaitMain { states.lastOrNull() == SessionState.STARTED }
            sessions.changeState(SessionState.STOPPED)
            awaitMain { states.lastOrNull() == SessionState.STOPPED }
        }
    }

    @Test
    fun aLockedScreenHoldsTheStartUntilTheUserIsPresent() {
        app.registerActivityLifecycleCallbacks(activities)
        awaitMain { activities.eventFlow.subscriptionCount.value >= 1 }
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        keyguard.setKeyguardLocked(true)

        Robolectric.buildActivity(Activity::class.java).setup()
        Thread.sleep(200)
        assertEquals(SessionState.STOPPED, sessions.getSession().getState())

        awaitMain { shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_USER_PRESENT) } }
        keyguard.setKeyguardLocked(false)
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        awaitSession(sessions, SessionState.STARTED)
    }

    @Test
    fun aConfigurationChangeDoesNotBeginAStop() {
        app.registerActivityLifecycleCallbacks(activities)
        awaitMain { activities.eventFlow.subscriptionCount.value >= 1 }
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val first = awaitSession(sessions, SessionState.STARTED)

        activity.recreate()
        Thread.sleep(200)
        assertSame(first, sessions.getSession())
        assertEquals(SessionState.STARTED, first.getState())
    }
}
