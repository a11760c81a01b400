/*
 * Destroys the controller's adLoader first and then cancels the given scope, so the loader is
 * destroyed before anything in that scope is cancelled.
 */
package ads.interstitial2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class SwitchLoadCycleControllerCoroutine(
    private val controller: InterstitialControllerImpl
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        controller.adLoader.destroy()
        scope.cancel()
    }
}
