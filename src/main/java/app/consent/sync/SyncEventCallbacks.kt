/*
 * Two small callbacks for the sync manager: one turns a failed sync into a gdpr_gpp_error
 * analytics event that carries the error message, and the other reads the current CCPA state so
 * the change streams can compare it.
 */
package app.consent.sync

import analytics2.Analytics
import ccpa.CcpaState
import com.lorrafen.analytics.event.Event

internal class SyncEventCallbacks(
    private val manager: SyncManager,
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        val eventLog = manager.eventLog
        // A null message is reported as "unknown error", so the event always has an issue
        // parameter.
        val issue = error.message ?: "unknown error"
        val builder = Event.Builder("gdpr_gpp_error")
        eventLog.paramsProvider.addTo(builder)
        builder.param(issue, "issue")
        val event = builder.build()
        Analytics.send(event)
    }

}

internal class CcpaStateReader(
    private val manager: SyncManager,
) : Function1<Unit, CcpaState> {

    override fun invoke(unit: Unit): CcpaState {
        return manager.dataSources.ccpaSource.current()
    }

}
