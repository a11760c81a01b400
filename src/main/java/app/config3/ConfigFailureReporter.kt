package app.config3

import com.lorrafen.analytics.event.Event

/**
 * A failed config request (the throwable it gets) is reported like a failed config update.
 */
internal class ConfigFailureReporter(private val manager: ConfigRequestManager) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val throwable = p1 as Throwable
        val builder = Event.Builder("ad_config_failed")
        // A throwable with no message is reported as "unknown".
        builder.param(throwable.message ?: "unknown", "issue")
        builder.build().dispatchTo(manager.eventLogger.analytics)
        return Unit
    }
}
