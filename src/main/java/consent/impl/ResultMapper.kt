/*
 * Handles one argument according to kind. Kinds 0 and 1 cast it to Boolean, kinds 2 and 3 log a
 * Throwable at SEVERE, and other kinds ignore it.
 */
package consent.impl

import errors.ErrorLog

import googlead.GoogleAdLog

import java.util.logging.Level

/**
 * Function shared by several call sites; [kind] selects what is done with the argument.
 */
class ResultMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> o as Boolean
            1 -> o as Boolean
            2 -> {
                val e = o as Throwable
                val log = GoogleAdLog.channel
                // The log is written only when the channel is enabled, and the result is Unit
                // either way.
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "Error on GoogleAd fetch", e)
                }
                Unit
            }
            3 -> {
                val e = o as Throwable
                val log = ErrorLog.channel
                if (log.enabled) {
                    // A null message is logged as an empty string.
                    log.logger.log(Level.SEVERE, e.message ?: "", e)
                }
                Unit
            }
            else -> Unit
        }
    }
}
