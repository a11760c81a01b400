package eventslog

import core.Logger

object EventsLogger : Logger("Events", "com.lorrafen.analytics")
