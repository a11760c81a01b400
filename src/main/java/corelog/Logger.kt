package corelog

import java.util.logging.Level

/**
 * The app's core logger. Its level also goes to "com.lorrafen", the parent of the app's other
 * loggers, so it holds for every holder whose level was never set.
 */
object Logger : core.Logger("Core", "com.lorrafen") {

    private val appLogger: java.util.logging.Logger = java.util.logging.Logger.getLogger("com.lorrafen")

    override fun setLogLevel(level: Level) {
        super.setLogLevel(level)
        appLogger.level = level
    }
}
