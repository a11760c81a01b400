package control

import app.events3.EtsTracker
import app.session.SessionState
import app.session.SessionTracker
import clock.Clock
import core.Logger
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.rx2.asObservable
import zalvatec.ZalvaTecManager

/**
 * At each session start, deletes the stored ETS events older than the config's event lifetime.
 */
class SessionConfigSendController(
    private val config: ZalvaTecManager,
    sessionTracker: SessionTracker,
    private val tracker: EtsTracker,
    private val clock: Clock,
    private val logger: Logger,
) {

    init {
        sessionTracker.getStateFlow()
            .filter { it == SessionState.STARTED }
            .asObservable()
            .observeOn(Schedulers.io())
            .subscribe({
                try {
                    val lifetimeMs = config.config.eventLifetimeDays * 86_400_000L
                    tracker.deleteEventsBefore(clock.now() - lifetimeMs)
                } catch (e: Exception) {
                    logger.info { "Expired events not deleted: ${e.message}" }
                }
            }, { logger.info { "Expired events not deleted: ${it.message}" } })
    }
}
