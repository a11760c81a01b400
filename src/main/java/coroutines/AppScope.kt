/*
 * Provides one app-wide coroutine scope on Dispatchers.Default. Uncaught exceptions from its
 * coroutines are logged at SEVERE.
 */
package coroutines

import corelog.Logger
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object AppScope {

    /**
     * Registered under the CoroutineExceptionHandler key so coroutines treats it as the scope's
     * handler. Only the message is logged, not the stack trace.
     */
    class ExceptionLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.logger.log(Level.SEVERE, "Unhandled Exception Received: " + exception.message)
        }
    }

    /**
     * With a SupervisorJob, a failing child does not cancel the scope or its siblings.
     */
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + ExceptionLogger(CoroutineExceptionHandler))
}
