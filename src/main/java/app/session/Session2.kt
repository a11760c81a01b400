/*
 * Holds one session's ids and state, logging each change and mirroring it into a StateFlow for
 * observers. Once the state is STOPPED, setState rejects any further change, so a stopped instance
 * is final.
 */
package app.session

import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Loggers

class Session2(ids: Pair<Int, Int>, state: Int) : SessionInfo {

    val sessionId: Int = ids.first
    val visitId: Int = ids.second
    private var state = state
    private val stateFlow = MutableStateFlow(state)

    override fun getId() = sessionId

    override fun getState() = state

    init {
        Loggers.session.log(Level.INFO) { toString() }
    }

    override fun asFlow() = stateFlow.asStateFlow()

    fun setState(newState: Int) {
        // require throws IllegalArgumentException here, so a stopped session has to be replaced
        // rather than restarted; the flow is updated last, after the field and the log.
        require(state != SessionState.STOPPED) { "Unable to change Session state after it was finished" }
        state = newState
        Loggers.session.log(Level.INFO) { toString() }
        stateFlow.value = newState
    }

    override fun toString(): String {
        val stateString = when (state) {
            SessionState.STARTED -> "Started"
            SessionState.MAY_STOP -> "May_stop"
            SessionState.MERGED -> "Merged"
            SessionState.STOPPED -> "Stopped"
            else -> "Not Implemented!"
        }
        return "[Session] $stateString: id=$sessionId, vid=$visitId"
    }
}
