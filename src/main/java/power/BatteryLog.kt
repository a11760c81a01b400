package power

import core.Logger

object BatteryLog : Logger("Battery", "com.lorrafen.analytics")
