/*
 * Ends the manager's session with reason BLOCKED.
 */
package analytics.session

class SessionBlockedHandler(
    private val manager: SessionEventManager
) {
    suspend fun handle() = manager.run {
        endSession(SessionReason.BLOCKED)
    }
}
