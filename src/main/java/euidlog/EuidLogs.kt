package euidlog

import core.Logger

object EuidLogs : Logger("Euid", "com.lorrafen.analytics")
