package logs

import core.Logger

object SessionLogs {
    val sessionLogger = Logger("Session", "com.lorrafen.session")
}
