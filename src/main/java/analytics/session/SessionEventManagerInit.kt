package analytics.session

import app.session.SessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every emission is the same sessionInfo object, so read its state when collecting.
 */
class SessionEventManagerInit(
    val sessionInfo: SessionInfo
) {
    // Re-emits the session info on every state change.
    fun flow(): Flow<SessionInfo> = sessionInfo.asFlow().map { sessionInfo }
}
