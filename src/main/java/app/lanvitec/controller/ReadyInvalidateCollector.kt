/*
 * Last stage of the session chain: each started-session value it receives triggers
 * readyUtil.invalidate(), and the value itself is ignored.
 */
package app.lanvitec.controller

import app.session.SessionInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ReadyInvalidateCollector(private val readyUtil: ReadyUtil<*>) : FlowCollector<SessionInfo> {
    override suspend fun emit(value: SessionInfo) {
        readyUtil.invalidate()
    }
}
