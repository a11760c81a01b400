/*
 * Relays each load-state record into the controller's loadStateRelay, suspending for as long as
 * that emit suspends.
 */
package ads.interstitial2

import i3.LoadStateRecord

internal class ListenLoadCycleStateCoroutine(
    private val controller: InterstitialControllerImpl
) {

    suspend operator fun invoke(event: LoadStateRecord) {
        controller.loadStateRelay.emit(event)
    }
}
