package eventinfo

import core.Logger

object EventInfoLog : Logger("EventInfo", "com.lorrafen.analytics")
