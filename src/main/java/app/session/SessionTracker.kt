package app.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Tracks the application sessions.
 */
interface SessionTracker {

    /**
     * Returns [ActiveFlow] to track the activeness.
     */
    fun getActiveFlow(): ActiveFlow

    /**
     * Returns [Flow] to track the [SessionState].
     */
    fun getStateFlow(): Flow<Int>

    /**
     * Returns [StateFlow] to track the [Session2].
     */
    fun asFlow(): StateFlow<Session2>

    /**
     * Returns current session.
     */
    fun getSession(): Session2

    /**
     * Returns true if current session is active.
     */
    fun isActive(): Boolean
}
