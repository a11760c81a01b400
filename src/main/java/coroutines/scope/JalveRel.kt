package coroutines.scope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Container with scopes for dispatchers.
 */
object JalveRel {

    /**
     * Registered under the CoroutineExceptionHandler key so both scopes use it for uncaught
     * exceptions.
     */
    private class ExceptionHandler(key: CoroutineContext.Key<*>) :
            AbstractCoroutineContextElement(key),
            CoroutineExceptionHandler {
        /**
         * Uncaught failures are only logged here, so a failed coroutine does not crash the app.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logE(exception) { "Unhandled Exception Received: ${exception.message}" }
        }
    }

    // One handler instance shared by both scopes
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)

    /**
     * The [CoroutineScope] with updated parent context.
     * With default dispatcher.
     */
    val uiScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)

    /**
     * The [CoroutineScope] with updated parent context.
     * With io thread dispatcher.
     */
    val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)
}
