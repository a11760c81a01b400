package analytics2

import analytics.AnalyticsService
import android.os.Bundle
import app.lifecycle.LifecycleComponent
import callback.CallbackFunction
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import event.EventInfoData
import eventdata.RevenueEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import tracking.AnalyticsLog

/**
 * Collects analytics events from every sender and stamps each with the global params, a rising
 * sequence number and the current session id. It then buffers them in a replay channel. Trackers
 * subscribe through init and receive recent events plus live ones on the computation scheduler.
 * Revenue events must pass a type check and are pinned to a single affiliate before joining the
 * same path.
 */
object Analytics : AnalyticsApi, EventSender, ConfigurableTracker {

    val instance: Analytics
        get() = this

    private val eventChannel = ReplaySubject.createWithSize<Event>(50)

    /**
     * Copied into every event at send time, so a change only reaches events sent afterwards.
     */
    val globalParams = Bundle()

    private val sequence = AtomicInteger()
    private val sessionInfo = LifecycleComponent.getInstance().params.sessionTracker

    var mlAnalytics: MlAnalyticsApi? = null
    var extraParamsApi: ExtraParamsApi? = null

    /**
     * Registers [tracker]; it also gets the events sent before, up to the last 50.
     */
    fun init(tracker: EventTracker) {
        observeEvents(tracker)
    }

    override fun track(event: Event) {
        sendEvent(event)
    }

    override fun send(event: Event) {
        sendEvent(event)
    }

    fun setMediation(mediation: String?) {
        // No-op when no extra params api is set.
        val params = extraParamsApi?.serviceParams ?: return
        val bundle = params.getOrPut(AnalyticsService.ETS) { Bundle() }
        // A null mediation is stored as the text "null", since toString on null yields that.
        bundle.putString("mediation", mediation.toString())
    }

    suspend fun getMlEvents(): List<Event> {
        // Empty when no ML provider is set or when it returns null.
        val provider = mlAnalytics ?: return emptyList()
        return provider.loadEvents()
            ?: emptyList()
    }

    override fun sendRevenueEvent(adjustEvent: RevenueEvent) {
        if (adjustEvent.type != RevenueEvent.Type.REAL_TIME_REVENUE) {
            if (AnalyticsLog.isEnabled) {
                AnalyticsLog.logger.log(
                    Level.WARNING,
                    "Only realtime revenue events allowed. Wrong event type: $adjustEvent"
                )
            }
            return
        }

        val affiliates = setOf("adjust")
        // Limits delivery to the adjust affiliate, sent at once.
        val rules = EventInfoData(affiliates, null, false, true, false)
        sendEvent(
            event = CustomEvent(adjustEvent, rules)
        )
    }

    override fun sendEvent(event: Event) {
        // One lock covers numbering and emission, so events enter the channel in seq_num order and
        // onNext is never called concurrently; the first event gets 1.
        synchronized(eventChannel) {
            event.data.run {
                putAll(globalParams)
                putInt("seq_num", sequence.incrementAndGet())
                putInt("session", sessionInfo.getSession().sessionId)
            }

            if (AnalyticsLog.isEnabled) {
                AnalyticsLog.logger.log(Level.FINE, "Register event $event")
            }
            eventChannel.onNext(event)
        }
    }

    fun observeEvents(consumer: EventTracker) {
        // Errors go to ConfigLogFunction kind 0 for logging; the empty subscribe handlers keep
        // them from surfacing as unhandled.
        eventChannel.observeOn(Schedulers.computation())
            .doOnNext(NextConsumerAdapter(CallbackFunction(consumer, 2), 0))
            .doOnError(ErrorConsumerAdapter(ConfigLogFunction(kind = 0), 0))
            .subscribe({ }, { })
    }
}
