package crash

import com.lorrafen.analytics.event.Event

/**
 * The type an ANR or force-kill event carries when a detector saw something running.
 */
class CrashData(val type: String) {
    fun applyTo(builder: Event.Builder) {
        builder.param(type, "type")
    }
}
