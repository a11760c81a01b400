package serverevents

import core.Logger

object ServerEventsLog : Logger("ServerEvents", "com.lorrafen.analytics")
