package ads.interstitial2

import analytics2.EventTracker
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl
import impression.ImpressionData

interface InterstitialAnalytics {
    val commonInfo: CommonInfo
    val tracker: EventTracker

    fun onCachedAdsChanged(ads: List<Interstitial>)
    fun logEvent(event: EventImpl)

    fun interface CommonInfo {
        fun fill(builder: Event.Builder, impressionData: ImpressionData?)
    }
}
