package logging

import core.Logger

object ConfigLog : Logger("Config", "com.lorrafen.config")
