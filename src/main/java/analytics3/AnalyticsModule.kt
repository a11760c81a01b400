package analytics3

import api.DefaultEtsApiFactory
import control.EtsEventSink
import core.Logger

object AnalyticsModule : Logger("Analytics", "com.lorrafen.analytics") {
    inline fun logD(msg: () -> String) = d(msg)
    inline fun logW(msg: () -> String) = warning(null, msg)

    var apiFactory: DefaultEtsApiFactory? = null

    lateinit var registerEventController: EtsEventSink
}
