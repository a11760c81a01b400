package control

import app.events3.EtsTracker
import core.Logger
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import zalvatec.ZalvaTecManager

/**
 * Sends each immediate ETS event (impressions, revenue) on its own as soon as the controller
 * stored it, while the config enables ETS; one not sent joins the batched events. Immediate events
 * left from an earlier run are moved to the batched events first.
 */
class ImpressionTracker(
    private val config: ZalvaTecManager,
    eventController: EventController,
    private val tracker: EtsTracker,
    private val logger: Logger,
) {

    init {
        Completable.fromAction { tracker.clearImmediateEvents() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { logger.info { "Immediate events not cleared: ${it.message}" } })
        eventController.immediateEvents
            .observeOn(Schedulers.io())
            .filter { config.config.isEnabled }
            .subscribe({
                try {
                    tracker.sendImmediate(it)
                } catch (e: Exception) {
                    logger.info { "Immediate event not sent: ${e.message}" }
                }
            }, { logger.info { "Immediate event not sent: ${it.message}" } })
    }
}
