/*
 * Converts an event to a value according to type. Type 0 names codes 0 to 4, with 4 as "closed";
 * type 1 returns the Boolean held first in a Pair; type 2 names dialog codes 1 to 4; type 3 tells
 * whether the State is a TargetState. Any other type logs the Throwable's message at FINE and
 * returns Unit.
 */
package unity.events

import java.util.logging.Level
import serverevents.ServerEventsLog
import state.State
import state.TargetState

internal class PluginStateMapper(private val type: Int) : (Any?) -> Any {

    override fun invoke(event: Any?): Any {
        return when (type) {
            0 -> when (event as Int) {
                0 -> "idle"
                1 -> "cached"
                2 -> "shown"
                3 -> "clicked"
                4 -> "closed"
                else -> "UNKNOWN"
            }
            1 -> {
                val (value) = event as Pair<*, *>
                value as Boolean
            }
            2 -> when (event as Int) {
                1 -> "shown"
                2 -> "closed"
                3 -> "rated"
                4 -> "canceled"
                else -> "UNKNOWN"
            }
            3 -> (event as State) is TargetState
            else -> {
                val error = event as Throwable
                val log = ServerEventsLog.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[ServerEvents] loading server side events failed: ${error.message}")
                }
                Unit
            }
        }
    }
}
