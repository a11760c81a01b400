/*
 * Callback whose kind selects the work, casting target and argument to match. Kind 0 copies a
 * config's cache size settings into an AppComponent's tracker, kind 1 formats a map entry as
 * key=value, and other kinds log a banner tick and run the timer's log action.
 */
package app.init2

import java.util.logging.Level
import model.ConfigModel
import timers.BannerNeededTimer
import timers.logging.TimerLog

internal class InitCallback(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val config = p as ConfigModel
                (target as AppComponent).cacheSizeTracker.cacheSizeConfig = config.cacheSizeConfig()
                return Unit
            }
            1 -> {
                val pair = p as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                // A key or value that is the map itself prints as (this Map), which keeps the text
                // from recursing into the map's own toString.
                fun text(o: Any?) = if (o === map) "(this Map)" else o.toString()
                return text(pair.key) + "=" + text(pair.value)
            }
            else -> {
                p as Long
                val timer = target as BannerNeededTimer
                val timerLog = TimerLog.instance
                val level = Level.FINE
                if (timerLog.enabled) {
                    timerLog.logger.log(level, "[BannerNeeded] tick")
                }
                timer.log.invoke()
                return Unit
            }
        }
    }
}
