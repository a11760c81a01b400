package control

import app.events3.EtsEvent

/**
 * Takes the ETS events of the analytics adapter.
 */
interface EtsEventSink {
    fun send(event: EtsEvent)
}
