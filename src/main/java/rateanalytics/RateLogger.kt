package rateanalytics

import analytics2.Analytics
import com.lorrafen.analytics.event.Event

/** Reports the rate dialog's events to analytics. */
class RateLogger(private val analytics: Analytics) {

    fun reportAnalyticEvent(action: RateEvent, appVersion: String) {
        val builder = Event.Builder(action.name)
        builder.putString(appVersion, "app_version")
        builder.build().dispatchTo(analytics)
    }
}
