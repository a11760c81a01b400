package app.session

import kotlinx.coroutines.flow.StateFlow

/**
 * Current session info.
 */
interface SessionInfo {

    /**
     * Returns session id.
     */
    fun getId(): Int

    /**
     * Returns session state.
     */
    fun getState(): Int

    /**
     * Returns [Flow] to track the [SessionState].
     */
    fun asFlow(): StateFlow<Int>
}
