/*
 * An analytics event rebuilt from saved fields that sends itself through the shared Analytics
 * instance.
 */
package app.prediction

import android.os.Bundle
import analytics2.Analytics
import com.lorrafen.analytics.event.Event

class PredictedEvent(
    override val name: String,
    override val timestamp: Long,
    override val data: Bundle
) : Event {

    override fun send() {
        Analytics.instance.track(this)
    }
}
