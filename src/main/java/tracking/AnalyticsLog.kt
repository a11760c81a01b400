package tracking

import core.Logger

object AnalyticsLog : Logger("Analytics", "com.lorrafen.analytics")
