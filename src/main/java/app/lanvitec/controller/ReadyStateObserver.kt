/*
 * Watches the session manager's flow and re-checks readiness each time a session starts.
 */
package app.lanvitec.controller

class ReadyStateObserver(private val readyUtil: ReadyUtil<*>) {

    suspend fun observe() {
        readyUtil.sessionManager
            .asFlow()
            .collect(ReadyStateFilter(ReadyInvalidateCollector(readyUtil)))
    }
}
