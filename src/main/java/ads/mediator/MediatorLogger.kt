package ads.mediator

import core.Logger

object MediatorLogger : Logger("Mediator", "com.lorrafen.ads")
