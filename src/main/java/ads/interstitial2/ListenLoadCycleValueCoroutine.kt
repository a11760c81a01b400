/*
 * Relays each Price into the controller's adStateRelay, suspending for as long as that emit
 * suspends.
 */
package ads.interstitial2

import com.lorrafen.ads.Price

internal class ListenLoadCycleValueCoroutine(
    private val controller: InterstitialControllerImpl
) {

    suspend operator fun invoke(price: Price) {
        controller.adStateRelay.emit(price)
    }
}
