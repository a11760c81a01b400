package ratelog

import core.Logger

object RateLogs : Logger("Rate", "com.lorrafen.rate")
