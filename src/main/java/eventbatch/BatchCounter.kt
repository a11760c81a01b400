package eventbatch

import androidx.annotation.WorkerThread
import eventslog.EventsLogger

/**
 * Keeps a running count of stored non-immediate events, so it can be read without querying the
 * table.
 */
internal class BatchCounter(
    private val dao: EventDao
) {
    // Number of stored non-immediate events
    val eventCount: iv.a_2<Long> = iv.a_2.w(0L)

    /**
     * The starting count is loaded from the database when the counter is created.
     */
    init {
        val initialSyncScheduler: hu.r_2 = hv.a_2.c
        ru.e {
            syncCount()
        }.j(initialSyncScheduler).h()
    }

    /**
     * Synchronized so a full recount and the incremental updates never interleave; it queries the
     * DAO, hence the worker thread.
     */
    @Synchronized
    @WorkerThread
    fun syncCount() {
        val count = dao.countNonImmediate()
        eventCount.b(count)
        EventsLogger.fine("[BatchCount] sync, new value: $count")
    }

    @Synchronized
    fun onEventCountChanged(diff: Int) {
        val newValue = eventCount.x()!! + diff
        // A negative total means the count has drifted from the table, so it is recounted instead
        // of stored.
        if (newValue >= 0L) {
            EventsLogger.fine("[BatchCount] onEventCountChanged, diff: $diff, new value: $newValue")
            eventCount.b(newValue)
        } else {
            EventsLogger.warning("[BatchCount] onEventCountChanged, new value is negative, force sync requested")
            syncCount()
        }
    }

    @Synchronized
    fun reset() {
        eventCount.b(0L)
        EventsLogger.fine("[BatchCount] reset")
    }
}
