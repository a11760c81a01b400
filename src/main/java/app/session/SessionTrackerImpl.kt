/*
 * Drives the app session state machine from activity lifecycle events and user-present broadcasts,
 * starting and stopping SessionService to match. Lifecycle codes from config.eventFlow and
 * ACTION_USER_PRESENT intents feed changeState, which moves the current Session2 between STARTED,
 * MAY_STOP, MERGED and STOPPED. It replaces the session with a fresh one when a stopped session
 * restarts. A main-looper Handler delays the stop: MAY_STOP schedules STOP_DELAY_MSG, and
 * returning to STARTED before it fires merges instead. A second message cancels the receiver
 * collection 13 seconds after event 202 finds no activity states, and event 100 with exactly one
 * state relaunches it.
 */
package app.session

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import fentavo.receiver
import com.lorrafen.lifecycle.session.SessionService
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile
import lifecycle.activity.ActivityTrackerImpl
import logging.Loggers
import scopes.AppScopes

class SessionTrackerImpl(context: Context, val config: ActivityTrackerImpl) : SessionTracker,
    Handler.Callback {

    private val app: Application = context.applicationContext as Application

    /**
     * The handler runs on the main looper with this class as its callback, so delayed stop
     * messages reach handleMessage on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), this)

    companion object {
        // STOP_DELAY_MSG ends a MAY_STOP session after timeoutMs, and STOP_JOB_MSG cancels the
        // receiver collection job.
        private const val STOP_DELAY_MSG = 100500
        private const val STOP_JOB_MSG = 100501
    }

    private val counter = SessionCounter(context)

    /**
     * Either manager may be null; isScreenUnlocked then treats the screen as interactive and
     * unlocked.
     */
    val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager


    private val timeoutMs = 10000L

    /**
     * Starts as STOPPED with the stored counters, so no ids are consumed until the first STARTED
     * calls nextIds.
     */
    private var session = Session2(
        Pair(
            counter.prefs.getInt("wemkePJ82HMtV4dE", 0),
            counter.getVisitCount()
        ), SessionState.STOPPED
    )
    private val sessionState = MutableStateFlow(session)

    /**
     * The job collecting sessionFlow; null means the receiver is not being collected.
     */
    private var stopJob: Job? = null

    private val sessionFlow =
        context.receiver(IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
        }).flowOn(Dispatchers.Main)
            .let { UserPresentFlow(it, this) }
            .onEach {
                // A start also needs a resumed activity, on top of the started activity that
                // UserPresentFlow already requires.
                if (it.action == Intent.ACTION_USER_PRESENT && config.resumedCount > 0) {
                    Loggers.session.log(Level.FINE) { "[Screen] received ACTION_USER_PRESENT" }
                    changeState(SessionState.STARTED)
                }
            }

    init {
        stopJob = sessionFlow.launchIn(AppScopes.scope)
        // Activity lifecycle event codes
        config.eventFlow.onEach { emitted ->
            when (emitted.first) {
                101 -> {
                    changeState(SessionState.STARTED)
                }
                201 -> {
                    if (config.startedCount == 0
                        && !config.changingConfigs
                    ) {
                        changeState(SessionState.MAY_STOP)
                    }
                }
                202 -> {
                    if (config.activityStates.isEmpty()) {
                        // 13000 ms, three seconds beyond the stop timeout.
                        val delay = timeoutMs + 3000
                        handler.removeMessages(STOP_JOB_MSG)
                        handler.sendEmptyMessageDelayed(STOP_JOB_MSG, delay)
                    }
                }
                100 -> {
                    // Only when exactly one activity state exists is any pending job cancellation
                    // dropped, and the receiver is relaunched if it was cancelled.
                    if (config.activityStates.size == 1) {
                        handler.removeMessages(STOP_JOB_MSG)
                        if (stopJob == null) {
                            stopJob = sessionFlow.launchIn(AppScopes.scope)
                        }
                    }
                }
            }
        }.launchIn(AppScopes.scope)
    }

    override fun getActiveFlow(): ActiveFlow {
        // Merges the state flows of every emitted session, with no cap on their number (the default
        // stops at 16); each ends after its session's STOPPED, so no replaced session stays collected.
        return sessionState.flatMapMerge(Int.MAX_VALUE, ::statesUntilStopped).let {
            ActiveFlow(it)
        }
    }

    override fun getStateFlow(): Flow<Int> {
        return sessionState.flatMapMerge(Int.MAX_VALUE, ::statesUntilStopped)
    }

    /** A stopped session never changes again, so its flow ends once STOPPED is emitted. */
    private fun statesUntilStopped(session: SessionInfo): Flow<Int> =
        session.asFlow().transformWhile { emit(it); it != SessionState.STOPPED }

    override fun asFlow(): StateFlow<Session2> {
        return sessionState.asStateFlow()
    }

    override fun getSession(): Session2 {
        return session
    }

    /**
     * This is true in STARTED, MAY_STOP and MERGED.
     */
    override fun isActive(): Boolean {
        return session.getState() != SessionState.STOPPED
    }

    fun isScreenUnlocked(): Boolean {
        val isInteractive = powerManager?.isInteractive ?: true
        Loggers.session.log(Level.FINE) { "[Screen] interactive: $isInteractive" }
        val isLocked = keyguardManager?.isKeyguardLocked == true
        Loggers.session.log(Level.FINE) { "[Screen] locked: $isLocked" }
        return isInteractive && !isLocked
    }


    /**
     * It is synchronized because both the handler and the flow collectors call it; JVM locks are
     * reentrant, so the recursive calls below do not deadlock.
     */
    @Synchronized
    fun changeState(newState: Int) {
        if (newState == session.getState()) return
        // Starting, or merging back from MAY_STOP, is refused while the screen is off or locked.
        if (newState == SessionState.STARTED && !isScreenUnlocked()) return
        when (session.getState()) {
            SessionState.STARTED -> {
                // Stopping from STARTED passes through MAY_STOP first. The nested call sets
                // MAY_STOP and schedules STOP_DELAY_MSG, then this call sets STOPPED, and the
                // second when removes that message and stops the service.
                if (newState == SessionState.STOPPED) {
                    changeState(SessionState.MAY_STOP)
                }
                session.setState(newState)
            }
            SessionState.MAY_STOP -> {
                // A start that comes before STOP_DELAY_MSG fires keeps the same session as MERGED,
                // and the second when cancels the pending stop.
                if (newState == SessionState.STARTED) {
                    session.setState(SessionState.MERGED)
                } else {
                    session.setState(newState)
                }
            }
            SessionState.MERGED -> {
                // MERGED already counts as running, so STARTED is ignored, while MAY_STOP sets the
                // stop timer again.
                if (newState == SessionState.STARTED) return
                if (newState == SessionState.STOPPED) {
                    changeState(SessionState.MAY_STOP)
                }
                session.setState(newState)
            }
            SessionState.STOPPED -> {
                // Only a start revives a stopped session, as a new Session2 with fresh ids that is
                // published through sessionState.
                if (newState != SessionState.STARTED) return
                session = Session2(counter.nextIds(), SessionState.STARTED)
                sessionState.value = session
            }
        }
        when (session.getState()) {
            SessionState.STARTED -> {
                app.startService(SessionService.getIntent(app))
            }
            SessionState.MERGED -> {
                handler.removeMessages(STOP_DELAY_MSG)
            }
            SessionState.MAY_STOP -> {
                handler.removeMessages(STOP_DELAY_MSG)
                handler.sendEmptyMessageDelayed(STOP_DELAY_MSG, timeoutMs)
            }
            SessionState.STOPPED -> {
                handler.removeMessages(STOP_DELAY_MSG)
                app.stopService(SessionService.getIntent(app))
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            STOP_DELAY_MSG -> {
                changeState(SessionState.STOPPED)
            }
            STOP_JOB_MSG -> {
                stopJob?.cancel()
                stopJob = null
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }
}
