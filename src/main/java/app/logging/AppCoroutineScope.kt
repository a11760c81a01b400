/*
 * Provides an app-wide coroutine scope on the main dispatcher whose uncaught coroutine failures go
 * to a logging handler. The supervisor job keeps one failed child from cancelling its siblings or
 * the scope.
 */
package app.logging

import core.Logger
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.AppLog

/**
 * [CoroutineScope] whose unhandled exceptions are logged.
 */
internal val AppCoroutineScope: CoroutineScope =
    CoroutineScope(SupervisorJob() + Dispatchers.Main + LoggingExceptionHandler())

/**
 * Registers under the CoroutineExceptionHandler key, which is how the scope finds it for uncaught
 * exceptions.
 */
private class LoggingExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val log: Logger = AppLog
        val level = Level.SEVERE
        // When AppLog is disabled nothing is logged, and the exception is not rethrown.
        if (log.isEnabled) {
            log.logger.log(level, "Unhandled Exception Received: ${exception.message}", exception)
        }
    }
}
