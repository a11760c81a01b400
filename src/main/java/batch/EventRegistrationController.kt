package batch

import core.Logger
import eventbatch.EventDao
import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable

/**
 * Registers events while registration is on: [registry] feeds them and [register] does the
 * registering. Turning registration off deletes the stored events.
 */
class EventRegistrationController(
    private val dao: EventDao,
    val registry: Observable<*>,
    private val register: suspend () -> Unit,
    val logger: Logger,
) {
    val compositeDisposable = SerialDisposable()

    suspend fun registerEvents() = register()

    fun deleteAllEvents() = dao.deleteEvents()

    fun onEventsDeleted() {
        logger.i { "[REG] Events deleted from db" }
    }

    fun onEventsDeletionFailed(error: Throwable) {
        logger.e { "[REG] Error on delete all events: ${error.message}" }
    }
}
