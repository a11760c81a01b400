/*
 * Passes each map of string events to the controller's lazyJob value through its onNext.
 */
package ads.interstitial2

internal class ListenLoadCycleEventsCoroutine(
    private val controller: InterstitialControllerImpl
) {

    suspend operator fun invoke(events: Map<String, String>) {
        controller.lazyJob.value.onNext(events)
    }
}
