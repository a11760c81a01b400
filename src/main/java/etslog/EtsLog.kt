package etslog

import core.Logger

object EtsLog : Logger("Ets", "com.lorrafen.analytics")
