/*
 * Emits the SignalEvent object to the controller's showResultsRelay each time it is invoked.
 */
package ads.interstitial2

import ok.SignalEvent

internal class NotifyLoadCycleCoroutine(
    private val controller: InterstitialControllerImpl
) {

    suspend operator fun invoke(value: Int) {
        controller.showResultsRelay.emit(SignalEvent)
    }
}
