/*
 * Stops the load cycle and waits for the stop, then drops the controller's lanviTecAd unless that
 * ad is still showing.
 */
package ads.interstitial2

import a4.LoadCycleRunner
import d4.LoadCycleConfig
import f4.LoadCycleState

internal class StopLoadCycleOnDisposeCoroutine(
    private val controller: InterstitialControllerImpl,
    private val loadCycle: LoadCycleRunner<Fullscreen, LoadCycleState, LoadCycleConfig>
) {

    suspend operator fun invoke() {
        // Failures while stopping are ignored
        runCatching {
            // The ad check below runs even if stopping or waiting throws.
            loadCycle.stop(true)
            loadCycle.awaitStop(true)
        }

        controller.lanviTecAd?.takeIf { !it.isShowing }?.let {
            controller.lanviTecAd = null
        }
    }
}
