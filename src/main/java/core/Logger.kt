package core

import java.util.logging.Level

/**
 * Base of the app's log holders. Each holder logs through its own java.util.logging logger
 * "[name].[tag]", so each keeps its own level; a holder whose level was never set follows its
 * parent loggers, up to "com.lorrafen" (set by corelog.Logger).
 */
open class Logger(val tag: String, name: String) {

    /** The java.util.logging logger; callers name it delegate, javaLogger, julLogger or implementation. */
    val delegate: java.util.logging.Logger = java.util.logging.Logger.getLogger("$name.$tag")
    val javaLogger: java.util.logging.Logger get() = delegate
    val julLogger: java.util.logging.Logger get() = delegate
    val implementation: java.util.logging.Logger get() = delegate

    /** Callers reach a holder as itself, as its logger or as its log. */
    val logger: Logger get() = this
    val log: Logger get() = this

    /** False only when the level is OFF: SEVERE, the highest level, passes any other level. */
    val enabled: Boolean get() = delegate.isLoggable(Level.SEVERE)
    val isEnabled: Boolean get() = enabled

    open fun setLogLevel(level: Level) {
        delegate.level = level
    }

    fun isLoggable(level: Level): Boolean = delegate.isLoggable(level)

    fun log(level: Level, msg: String) = delegate.log(level, msg)

    fun log(level: Level, msg: String, throwable: Throwable?) = delegate.log(level, msg, throwable)

    /** The message is built only when [level] is loggable. */
    inline fun log(level: Level, throwable: Throwable? = null, msg: () -> String) {
        if (isLoggable(level)) log(level, msg(), throwable)
    }

    inline fun v(msg: () -> String) = log(Level.FINEST, null, msg)
    inline fun d(msg: () -> String) = log(Level.FINE, null, msg)
    inline fun fine(msg: () -> String) = log(Level.FINE, null, msg)
    inline fun c(msg: () -> String) = log(Level.CONFIG, null, msg)
    inline fun config(msg: () -> String) = log(Level.CONFIG, null, msg)
    inline fun i(msg: () -> String) = log(Level.INFO, null, msg)
    inline fun info(msg: () -> String) = log(Level.INFO, null, msg)
    inline fun w(throwable: Throwable? = null, msg: () -> String) = log(Level.WARNING, throwable, msg)
    inline fun warn(throwable: Throwable? = null, msg: () -> String) = log(Level.WARNING, throwable, msg)
    inline fun warning(throwable: Throwable? = null, msg: () -> String) = log(Level.WARNING, throwable, msg)
    inline fun e(throwable: Throwable? = null, msg: () -> String) = log(Level.SEVERE, throwable, msg)
    inline fun error(throwable: Throwable? = null, msg: () -> String) = log(Level.SEVERE, throwable, msg)
    inline fun severe(throwable: Throwable? = null, msg: () -> String) = log(Level.SEVERE, throwable, msg)

    fun v(msg: String) = log(Level.FINEST, msg)
    fun d(msg: String) = log(Level.FINE, msg)
    fun fine(msg: String) = log(Level.FINE, msg)
    fun config(msg: String) = log(Level.CONFIG, msg)
    fun i(msg: String) = log(Level.INFO, msg)
    fun info(msg: String) = log(Level.INFO, msg)
    fun w(msg: String) = log(Level.WARNING, msg)
    fun warning(msg: String) = log(Level.WARNING, msg)
    fun e(msg: String, throwable: Throwable? = null) = log(Level.SEVERE, msg, throwable)
    fun error(msg: String, throwable: Throwable? = null) = log(Level.SEVERE, msg, throwable)
    fun severe(msg: String) = log(Level.SEVERE, msg)
}
