package eventparams

import com.lorrafen.analytics.event.Event

/**
 * Adds its properties to an event being built.
 */
interface EventPropertyProvider {
    fun fill(builder: Event.Builder)
}
