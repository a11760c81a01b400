package app.analytics.controller

import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Passes a tracked event on to the ETS dispatcher while ETS is enabled. */
class EtsEventCoroutine(
    val controller: AnalyticsControllerImpl2,
    val event: Event,
) {
    suspend operator fun invoke() {
        val etsController = controller.etsController
        // The enabled check runs in the caller's context. While ETS is disabled the event is
        // dropped, not queued.
        if (etsController.settings.isEnabled()) {
            val dispatcher = etsController.dispatcher
            withContext(Dispatchers.IO) {
                dispatcher.send(event)
            }
        }
    }
}
