package we

import core.Logger

object LogConfig : Logger("Config", "com.lorrafen.config") {
    val loggers: LogConfig get() = this
}
