package services

import core.Logger

object ServiceLog : Logger("Service", "com.lorrafen.analytics")
