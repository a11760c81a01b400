/*
 * Keeps a running count of stored non-immediate events in a BehaviorSubject, seeded by a database
 * count on the io scheduler. Callers adjust it by deltas. A delta that would go negative triggers
 * a full recount instead. All mutators are synchronized, so deltas and recounts do not interleave.
 */
package eventbatch

import androidx.annotation.WorkerThread
import eventslog.EventsLogger
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BatchCounter(
    private val dao: EventDao
) {
    // Number of stored non-immediate events
    val eventCount: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)

    init {
        val initialSyncScheduler: Scheduler = Schedulers.io()
        Completable.fromAction {
            syncCount()
        }.subscribeOn(initialSyncScheduler).subscribe()
    }

    @Synchronized
    @WorkerThread
    fun syncCount() {
        val count = dao.countNonImmediate()
        eventCount.onNext(count)
        EventsLogger.fine("[BatchCount] sync, new value: $count")
    }

    @Synchronized
    fun onEventCountChanged(diff: Int) {
        // With value 2 and diff -3 the result is -1, so the database count replaces it.
        val newValue = eventCount.value!! + diff
        if (newValue >= 0L) {
            EventsLogger.fine("[BatchCount] onEventCountChanged, diff: $diff, new value: $newValue")
            eventCount.onNext(newValue)
        } else {
            EventsLogger.warning("[BatchCount] onEventCountChanged, new value is negative, force sync requested")
            syncCount()
        }
    }

    @Synchronized
    fun reset() {
        eventCount.onNext(0L)
        EventsLogger.fine("[BatchCount] reset")
    }
}
