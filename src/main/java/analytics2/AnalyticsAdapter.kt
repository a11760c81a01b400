package analytics2

import analytics.AnalyticsService
import analytics3.AnalyticsModule
import android.content.Context
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import consent.impl.RegionConsent
import event.EventInfo
import eventdata.RevenueEvent
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.atomic.AtomicReference

/**
 * One analytics back end the controller routes events to. [service] names it in the consents and
 * the event routing config; [requiresConsent] tells whether it runs only with its partner consent.
 */
abstract class AnalyticsAdapter(val service: AnalyticsService, private val requiresConsent: Boolean) {

    enum class InitState { NOT_INITIALIZED, INITIALIZING, INIT_SUCCESS, INIT_FAILED }

    val id: AnalyticsService get() = service
    val adapter: AnalyticsService get() = service
    val tag: String get() = "${service.key} adapter"
    val adapterName: String get() = tag
    val logTag: String get() = tag

    /** Succeeds once the back end is ready; the adapter's initialize completes it. */
    val initSubject: SingleSubject<Unit> = SingleSubject.create()
    val initState: AtomicReference<InitState> = AtomicReference(InitState.NOT_INITIALIZED)

    var isEnabled: Boolean = false
        private set
    private var paused = true
    var appliedConsent: RegionConsent? = null
        private set

    init {
        initSubject.subscribe(
            { initState.set(InitState.INIT_SUCCESS) },
            { initState.set(InitState.INIT_FAILED) }
        )
    }

    abstract fun initialize()

    abstract suspend fun deleteAnalyticsData(context: Context)

    abstract fun sendEvent(event: Event, eventInfo: EventInfo)

    abstract fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo)

    open fun requiresConsent(): Boolean = requiresConsent

    open fun release() {}

    open fun enable() {
        isEnabled = true
    }

    open fun disable() {
        isEnabled = false
    }

    fun isPaused(): Boolean = paused

    fun unpause() {
        paused = false
    }

    open fun clearData() {
        AnalyticsModule.log.d { "$tag: clearData" }
    }

    fun applyConsent(consent: RegionConsent) {
        appliedConsent = consent
        updateConsent(consent)
    }

    open fun updateConsent(appliedConsent: RegionConsent) {}

    fun sendEvent(event: CustomEvent) {
        val wrapped = event.event
        if (wrapped is RevenueEvent) sendRevenueEvent(wrapped, event.eventInfo) else sendEvent(wrapped, event.eventInfo)
    }
}
