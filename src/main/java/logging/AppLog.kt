package logging

import core.Logger

object AppLog : Logger("App", "com.lorrafen.app")
