package consumption

import core.Logger

object ConsumptionLog : Logger("Consumption", "com.lorrafen.analytics")
