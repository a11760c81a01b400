/*
 * Callback that reports a limited interstitial for its placement as an analytics event with the
 * reason and an optional time.
 */
package ads.interstitial2

import com.lorrafen.analytics.event.Event
import java.util.concurrent.TimeUnit

class InterstitialLimitLogger(private val owner: InterstitialControllerImpl,
                              private val placement: String) :
        (String, Long?) -> Unit {
    override fun invoke(reason: String, time: Long?) {
        val analytics = owner.analytics
        val builder = Event.Builder("ad_interstitial_limited")
        analytics.commonInfo.fill(builder, null)
        builder.param(placement, "placement")
        builder.param(reason, "reason")
        if (time != null) {
            // Milliseconds are truncated to whole seconds, so 90500 becomes 90; a null time omits
            // the value.
            builder.bundle.putLong("time_1s",
                    TimeUnit.SECONDS.convert(time, TimeUnit.MILLISECONDS))
        }
        builder.build().dispatchTo(analytics.tracker)
    }
}
