package control

import app.events3.EtsEvent
import app.events3.EtsTracker
import consent.impl.ConsentManager
import consumers.EventParamsEnricher
import core.Logger
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.flow.MutableStateFlow
import zalvatec.ZalvaTecManager

/**
 * Takes the ETS events: each enricher adds its params, then the event is stored for the batch
 * sending, while the config enables ETS.
 */
class EventController(
    private val config: ZalvaTecManager,
    consent: ConsentManager,
    private val tracker: EtsTracker,
    private val enrichers: List<EventParamsEnricher>,
    private val logger: Logger,
    initialized: MutableStateFlow<Boolean>,
) : EtsEventSink {

    /** Row ids of the stored immediate events; serialized, as send stores on several io threads. */
    val immediateEvents: Subject<Long> = PublishSubject.create<Long>().toSerialized()

    init {
        initialized.value = true
    }

    override fun send(event: EtsEvent) {
        Completable.fromAction {
            if (config.config.isEnabled) {
                enrichers.forEach { it.enrich(event) }
                val id = tracker.store(event)
                if (event.isImmediate) immediateEvents.onNext(id)
            }
        }.subscribeOn(Schedulers.io())
            .subscribe({}, { logger.info { "Event ${event.name} not stored: ${it.message}" } })
    }
}
