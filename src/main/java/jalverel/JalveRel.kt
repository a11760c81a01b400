/*
 * Holds two independent coroutine scopes for consent work. One runs on Dispatchers.Default and the
 * other on Dispatchers.IO. Each has its own SupervisorJob, so cancelling one leaves the other
 * running. Each also has an ExceptionLogger that reports uncaught failures to ConsentLog.
 */
package jalverel

import consentlog.ConsentLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object JalveRel {

    /**
     * Passes the throwable to the logger, so the stack trace is logged along with the message.
     */
    class ExceptionLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ConsentLog.logger.log(Level.SEVERE, "Unhandled Exception Received: " + exception.message, exception)
        }
    }

    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + ExceptionLogger(CoroutineExceptionHandler))

    /**
     * Suited to blocking I/O work, and kept separate from scope's job.
     */
    val secondaryScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + ExceptionLogger(CoroutineExceptionHandler))

}
