package app.analytics.controller

import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.withContext
import kw.a1_2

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
            withContext(a1_2.c) {
                dispatcher.send(event)
            }
        }
    }
}
