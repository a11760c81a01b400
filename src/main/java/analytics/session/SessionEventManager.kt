package analytics.session

import app.session.SessionTracker
import app.session.relay.ObservableSessionState
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import lifecycle.activity.ActivityTracker
import repository.SessionRepository
import scopes.CoroutineScopes

/**
 * Sends the session events: each state the heartbeat relay gives the current session goes to
 * [SessionStateHandler], and an activity blocked for a second (code 300) to [SessionBlockedHandler].
 */
class SessionEventManager(
    val logger: SessionEventLogger,
    val activityProvider: ActivityTracker,
    sessionTracker: SessionTracker,
    relay: ObservableSessionState,
) {
    /** Session starts seen in this process. */
    var counter = 0

    val startInfo: SessionRepository get() = logger.sessionRepository
    val settings: SessionRepository get() = logger.sessionRepository

    init {
        CoroutineScopes.appScope.launch {
            SessionEventManagerInit(sessionTracker, relay).flow()
                .collect { SessionStateHandler(this@SessionEventManager).handle(it) }
        }
        CoroutineScopes.appScope.launch {
            activityProvider.activityFlow()
                .filter { it.first == 300 }
                .collect { SessionBlockedHandler(this@SessionEventManager).handle() }
        }
    }

    /** A session (re)started in the foreground: its length counts from now. */
    fun updateSession() {
        logger.sessionStartTime = System.currentTimeMillis()
    }

    /** Builds the session end event with [reason] and the length in seconds, then logs it. */
    suspend fun endSession(reason: SessionReason) {
        val event = Event.Builder("ad_end_session")
            .param(reason.name, "reason")
            .param(((System.currentTimeMillis() - logger.sessionStartTime) / 1000).toString(), "length")
            .build()
        SessionEventLoggerAppClosed(reason, logger, event).log()
    }
}
