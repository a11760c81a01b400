package app.session.relay

import app.session.SessionState
import app.session.SessionTrackerImpl
import com.lorrafen.config.ConfigModulesApi
import defaults.DefaultValues
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.content.Context
import relayconfig.ConfigRelaySession
import scopes.CoroutineScopes
import java.util.concurrent.atomic.AtomicReference

/**
 * Session relay uses extra config timeout to continue session, if app came back to foreground from background again in that period of time.
 *
 * STARTED: new session started after inactivity > [SessionRelayConfig.timeoutSec].
 * STOPPED: confirmation that user is obviously inactive and app is not going to come back to foreground.
 * MERGED: next session was merged with current without restarting the session.
 * MAY_STOP: start waiting for restart or confirm that session is over.
 */
internal class SessionRelayTrackerImpl(
    context: Context,
    private val sessionSource: SessionTrackerImpl
) : ObservableSessionState {

    /**
     * Replay hands the latest state to late observers; with DROP_OLDEST, tryEmit never fails or
     * suspends.
     */
    val stateFlow =
        MutableSharedFlow<@SessionState Int>(
            replay = 1,
            extraBufferCapacity = 16,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Each observer sees consecutive duplicate states filtered out.
     */
    override fun observeState() = stateFlow.asSharedFlow().distinctUntilChanged()

    var enabled = false
    val heartbeatStore = HeartbeatStore(context)
    var heartbeatIntervalMs: Long = DEFAULT_HEARTBEAT_INTERVAL

    /**
     * These hold the running heartbeat and end-of-session jobs; each is cancelled when the
     * opposite state arrives.
     */
    val startJob = AtomicReference<Job>()
    val endJob = AtomicReference<Job>()

    lateinit var config: SessionRelayConfig

    /**
     * Each config update sets enabled, interval and timeout first, and combine then re-runs the
     * state handler with the latest state code.
     */
    fun init(configRequest: ConfigModulesApi) {
        configRequest.observeConfig(ConfigRelaySession())
            .onEach(ConfigReceiverCoroutine(this))

            .combine(sessionSource.getStateFlow(), HeartbeatIntervalCoroutine())
            .onEach(SessionStateCoroutine(this))
            .launchIn(CoroutineScopes.flowScope)
    }

    /**
     * Config needs a value before the first update arrives, because the state handler reads it.
     */
    init {
        // init, then refresh on retrieval
        config = SessionRelayConfigImpl(DefaultValues.SESSION_RELAY_TIMEOUT_SEC)
    }
}
