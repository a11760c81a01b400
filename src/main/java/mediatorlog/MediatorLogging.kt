package mediatorlog

import core.Logger

object MediatorLogging : Logger("Mediator", "com.lorrafen.ads")
