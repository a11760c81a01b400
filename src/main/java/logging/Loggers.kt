package logging

import core.Logger

object Loggers {
    val session = Logger("Session", "com.lorrafen.session")
}
