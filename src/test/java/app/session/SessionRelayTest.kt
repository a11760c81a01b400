package app.session

import android.os.Looper
import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import app.session.relay.SessionRelayTrackerImpl
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.activity.ActivityTrackerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scopes.CoroutineScopes

@RunWith(RobolectricTestRunner::class)
class SessionRelayTest {

    private val app = RuntimeEnvironment.getApplication()
    private val sessions = AppStart.components().let { SessionTrackerImpl(app, ActivityTrackerImpl()) }
    private val config = ConfigManager(app)
    private val relay = SessionRelayTrackerImpl(app, sessions).also { it.init(config) }

    private fun relayTimeout(seconds: Int) =
        config.update("""{"config":{},"group":{"values":{"session_relay":{"timeout":$seconds}}}}""", "relay-$seconds") {}

    @Test
    fun aNewSessionWithinTheRelayTimeoutMergesAndOneAfterItStarts() {
        relayTimeout(1)
        val states = CopyOnWriteArrayList<Int>()
        relay.observeState().onEach { states.add(it) }.launchIn(CoroutineScopes.flowScope)
        awaitMain { relay.enabled }
        fun changeAndAwait(state: Int, relayed: Int) {
            sessions.changeState(state)
            awaitMain { states.lastOrNull() == relayed }
        }

        changeAndAwait(SessionState.STARTED, SessionState.STARTED)
        changeAndAwait(SessionState.MAY_STOP, SessionState.MAY_STOP)
        // The app's session ends, and the next starts within the relay's second: one session.
        sessions.changeState(SessionState.STOPPED)
        Thread.sleep(100)
        changeAndAwait(SessionState.STARTED, SessionState.MERGED)

        changeAndAwait(SessionState.MAY_STOP, SessionState.MAY_STOP)
        sessions.changeState(SessionState.STOPPED)
        awaitMain { states.lastOrNull() == SessionState.STOPPED }
        Thread.sleep(1100)
        changeAndAwait(SessionState.STARTED, SessionState.STARTED)

        val relayed = states.subList(states.indexOf(SessionState.STARTED), states.size)
        assertEquals(
            listOf(
                SessionState.STARTED, SessionState.MAY_STOP, SessionState.MERGED,
                SessionState.MAY_STOP, SessionState.STOPPED, SessionState.STARTED
            ),
            relayed
        )
    }

    @Test
    fun aConfigUpdateDuringASessionReplacesItsHeartbeat() {
        relayTimeout(1)
        sessions.changeState(SessionState.STARTED)
        awaitMain { relay.startJob.get() != null }
        val heartbeat = relay.startJob.get()

        relayTimeout(2)
        awaitMain { heartbeat.isCancelled }
        assertTrue(relay.startJob.get().isActive)
        sessions.changeState(SessionState.MAY_STOP)
    }
}
