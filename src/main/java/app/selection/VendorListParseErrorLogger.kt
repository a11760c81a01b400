/*
 * Error callback that logs a throwable at SEVERE as an embedded vendor list parse failure, only
 * when logging is enabled.
 */
package app.selection

import consentlog.ConsentLog
import java.util.logging.Level

internal class VendorListParseErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val logger = ConsentLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.SEVERE, "Error during parsing of embedded vendor list", error)
        }
    }
}
