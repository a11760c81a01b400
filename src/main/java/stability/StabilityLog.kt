package stability

import core.Logger

object StabilityLog : Logger("Stability", "com.lorrafen.analytics")
