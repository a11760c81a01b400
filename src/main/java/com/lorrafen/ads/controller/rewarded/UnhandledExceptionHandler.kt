/*
 * Coroutine exception handler that logs uncaught coroutine failures at SEVERE level through the
 * rewarded log.
 */
package com.lorrafen.ads.controller.rewarded

import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import rewardedlog.RewardedLog

/**
 * The caller supplies the key, which is the key this element is stored under in a coroutine
 * context.
 */
internal class UnhandledExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Logs exceptions that no coroutine handled.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val log = RewardedLog
        // When the log is disabled, the exception is dropped without any output.
        if (log.isEnabled) {
            log.logger.log(
                Level.SEVERE,
                "Unhandled Exception Received: ${exception.message}",
                exception
            )
        }
    }
}
