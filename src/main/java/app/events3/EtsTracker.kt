package app.events3

import consent.impl.ConsentManager
import core.Logger
import eventbatch.CountingEventDao
import java.util.concurrent.atomic.AtomicBoolean
import app.json.GsonHolder
import transport.EtsTransport

class EtsTracker(
    private val config: CountingEventDao,
    private val repository: GsonHolder,
    private val transport: EtsTransport,
    consentManager: ConsentManager,
    val logger: Logger
) {
    /**
     * Starts false, so nothing is enabled until the first value arrives; each later value
     * overwrites it.
     */
    val sendingEnabled = AtomicBoolean(false)

    init {
        val updates = consentManager.settings.state.changes
        // Only consent events that are SuccessResult get through this filter.
        val consentEvents = consentManager.observeEvents().filter { it is SuccessResult }
        updates.takeUntil(consentEvents)
            .doOnComplete(SendingEnabledTask(this))
            .subscribe { sendingEnabled.set(it) }
    }

}
