package lifecycle.log

import core.Logger

object Logging : Logger("Lifecycle", "com.lorrafen.analytics")
