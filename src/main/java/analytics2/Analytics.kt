package analytics2

import adjust.AdjustEvent
import adjust.BaseAdjustEvent
import adjust.EventDispatchConfig
import android.os.Bundle
import callback.CallbackFunction
import com.lorrafen.analytics.event.AdjustRevenueEvent
import com.lorrafen.analytics.event.AnalyticsEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import lifecycle.LifecycleManager
import tracking.AnalyticsLog

object Analytics : AnalyticsApi, EventSender {

    private val eventChannel = ReplaySubject.createWithSize<AnalyticsEvent>(50)

    private val globalParams = Bundle()

    private val sequence = AtomicInteger()
    private val sessionInfo = LifecycleManager.getInstance().getSessionTracker()

    var mlProvider: AnalyticsTracker? = null
    var adjustTracker: AnalyticsTracker? = null

    fun setMediation(mediation: String?) {
        // No-op when no adjust tracker is set.
        val adjustController = adjustTracker?.tracker ?: return
        val params = adjustController.serviceParams
        // Creates the ETS bundle on first use so later calls update the same bundle.
        val bundle = params.getOrPut(AnalyticsService.ETS) { Bundle() }
        // A null mediation is stored as the string "null".
        bundle.putString("mediation", mediation.toString())
    }

    suspend fun getMlEvents(): List<AnalyticsEvent> {
        val provider = mlProvider ?: return emptyList()
        return provider.tracker.sequence.loadEvents()
            ?: emptyList()
    }

    override fun sendRevenueEvent(adjustEvent: AdjustEvent) {
        // Only real-time revenue events go through; other types are logged and dropped.
        if (adjustEvent.type != BaseAdjustEvent.Type.REAL_TIME_REVENUE) {
            if (AnalyticsLog.isEnabled) {
                AnalyticsLog.logger.log(
                    Level.WARNING,
                    "Only realtime revenue events allowed. Wrong event type: $adjustEvent"
                )
            }
            return
        }

        val affiliates = setOf("adjust")
        // Limits delivery to the adjust affiliate.
        val rules = EventDispatchConfig(affiliates, null, false, true, false)
        sendEvent(
            event = AdjustRevenueEvent(adjustEvent, rules)
        )
    }

    override fun sendEvent(event: AnalyticsEvent) {
        // The lock keeps seq_num order the same as enqueue order across threads.
        synchronized(eventChannel) {
            event.data.run {
                // Global params are copied first, so seq_num and session overwrite same-named
                // keys.
                putAll(globalParams)
                // Starts at 1 and grows by one per event in this process.
                putInt("seq_num", sequence.incrementAndGet())
                putInt("session", sessionInfo.getSession().id)
            }

            if (AnalyticsLog.isEnabled) {
                AnalyticsLog.logger.log(Level.FINE, "Register event $event")
            }
            eventChannel.onNext(event)
        }
    }

    fun observeEvents(consumer: EventConsumer) {
        eventChannel.observeOn(Schedulers.computation())
            .doOnNext(NextConsumerAdapter(CallbackFunction(consumer, 2), 0))
            .doOnError(ErrorConsumerAdapter(ConfigLogFunction(kind = 0), 0))
            .subscribe()
    }
}
