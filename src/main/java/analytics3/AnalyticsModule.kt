package analytics3

import core.Logger

object AnalyticsModule : Logger("Analytics", "com.lorrafen.analytics") {
    inline fun logD(msg: () -> String) = d(msg)
    inline fun logW(msg: () -> String) = warning(null, msg)
}
