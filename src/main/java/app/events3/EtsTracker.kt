package app.events3

import consent.impl.ConsentManager
import core.Logger
import eventbatch.CountingEventDao
import java.util.concurrent.atomic.AtomicBoolean
import app.json.GsonHolder
import eventmodel.Event
import io.reactivex.Observable
import io.reactivex.Single
import tracking.EventSink

class EtsTracker(
    private val config: CountingEventDao,
    private val repository: GsonHolder,
    private val transport: EventSink,
    consentManager: ConsentManager,
    val logger: Logger
) {
    /**
     * Starts false, so nothing is enabled until the first value arrives; each later value
     * overwrites it.
     */
    val sendingEnabled = AtomicBoolean(false)

    init {
        val updates = consentManager.stateRelay.map { it.isGranted }
        // Emits once the consent flow has passed.
        val consentEvents = consentManager.config.andThen(Observable.just(Unit))
        updates.takeUntil(consentEvents)
            .doOnComplete(SendingEnabledTask(this))
            .subscribe { sendingEnabled.set(it) }
    }

    /** Number of stored events waiting for a batch. */
    val eventCount: Observable<Long>
        get() = config.batchCounter.eventCount

    /** Stores [event]; its params are kept as the JSON payload. Returns the row id. */
    fun store(event: EtsEvent): Long =
        config.insert(Event(event.name, repository.gson.toJson(event.params), 0, event.isImmediate, event.timestamp))

    /**
     * Sends up to [batchSize] stored events in one pack and deletes them once the server took
     * them. Gives the transport's result (0 taken, 4 to be sent again), or 5 when nothing was left
     * to send.
     */
    fun sendBatch(batchSize: Int): Single<Int> = Single.fromCallable {
        val batch = config.getBatch(batchSize)
        if (batch.isEmpty()) return@fromCallable 5
        val result = transport.send(tracking.Event.PackEvents(batch, ""))
        if (result == 0) config.deleteAll(batch)
        result
    }

    /**
     * Sends the stored immediate event [id] alone and deletes it once the server took it;
     * otherwise it joins the batched events. True when it was sent.
     */
    fun sendImmediate(id: Long): Boolean {
        val event = config.getEventById(id)
        val sent = sendingEnabled.get() && transport.send(tracking.Event.PackEvents(listOf(event), "")) == 0
        if (sent) config.delete(event) else config.update(event)
        return sent
    }

    /** Moves immediate events left from an earlier run into the batched events. */
    fun clearImmediateEvents() = config.clearImmediateEvents()

    /** Deletes the events stored before [timestamp]; returns their number. */
    fun deleteEventsBefore(timestamp: Long): Int = config.deleteEventsBefore(timestamp)

}
