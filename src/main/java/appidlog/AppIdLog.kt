package appidlog

import core.Logger

object AppIdLog : Logger("AppId", "com.lorrafen.analytics")
