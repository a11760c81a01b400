package adlogs

import core.Logger

object MediatorLogs : Logger("Mediator", "com.lorrafen.ads")
