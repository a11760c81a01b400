package callback

import analytics2.EventTracker
import com.lorrafen.analytics.event.Event

/**
 * Calls [target] with the input; kind 2: the target is an EventTracker and the input the Event it
 * tracks. A target or input of another type throws ClassCastException.
 */
class CallbackFunction(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        (target as EventTracker).track(input as Event)
        return Unit
    }
}
