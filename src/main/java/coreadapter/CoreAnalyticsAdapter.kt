package coreadapter

import analytics.AnalyticsService
import analytics2.AnalyticsAdapter
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.fcm.FcmManager
import event.EventInfo
import event.EventInfoData
import eventdata.RevenueEvent

/**
 * The Adjust adapter: an event goes out under the Adjust token the routing config gives it.
 */
class CoreAnalyticsAdapter(
    private val context: Context,
    private val fcmManager: FcmManager
) : AnalyticsAdapter(AnalyticsService.ADJUST, true) {

    @Volatile
    var config: CoreConfig = CoreConfig(true)

    override fun initialize() {
        val token = fcmManager.settings.token
        if (token.isSet()) Adjust.setPushToken(token.get(), context)
        initSubject.onSuccess(Unit)
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        Adjust.gdprForgetMe(context)
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        val token = (eventInfo as? EventInfoData)?.adjustToken
        if (!config.enabled || token == null) return
        Adjust.trackEvent(AdjustEvent(token))
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        val token = (eventInfo as? EventInfoData)?.adjustToken
        if (!config.enabled || token == null) return
        val adjustEvent = AdjustEvent(token)
        adjustEvent.setRevenue(event.revenue, event.currency)
        Adjust.trackEvent(adjustEvent)
    }
}
