package analyticslog

import core.Logger

object AnalyticsLogging : Logger("Analytics", "com.lorrafen.analytics")
