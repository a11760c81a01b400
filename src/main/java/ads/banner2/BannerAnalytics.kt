package ads.banner2

import analytics2.EventTracker
import app.session.SessionTracker
import com.lorrafen.analytics.event.Event
import eventparams.EventPropertyProvider
import impression.ImpressionData

/**
 * Where the banner's events go and the params every banner event carries.
 */
class BannerAnalytics(
    val commonInfo: CommonInfo,
    val connectionInfo: EventPropertyProvider,
    val analytics: EventTracker
) {
    /**
     * The session of the event and, for an event about a loaded ad, its network and ad unit.
     */
    class CommonInfo(private val sessionTracker: SessionTracker) {
        fun fill(builder: Event.Builder, impressionData: ImpressionData?) {
            builder.param(sessionTracker.getSession().sessionId, "session_id")
            if (impressionData != null) {
                builder.param(impressionData.network.toString(), "network")
                builder.param(impressionData.adUnit, "ad_unit")
            }
        }
    }
}
