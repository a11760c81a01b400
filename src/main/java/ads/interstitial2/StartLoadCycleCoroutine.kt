/*
 * Starts the load cycle and, when a start is reported and the controller's lanviTec allows it, has
 * the controller create a lanviTec from the start info.
 */
package ads.interstitial2

import a4.LoadCycleRunner
import a4.LoadCycleStartResult
import d4.LoadCycleConfig
import f4.LoadCycleState

internal class StartLoadCycleCoroutine(
    private val controller: InterstitialControllerImpl,
    private val loadCycle: LoadCycleRunner<Fullscreen, LoadCycleState, LoadCycleConfig>
) {

    suspend operator fun invoke() {
        // Results other than LoadCycleStarted fall through the when and do nothing.
        when (val result = loadCycle.start()) {
            is LoadCycleStartResult.LoadCycleStarted -> {
                if (controller.lanviTec.isAllowed(null)) {
                    controller.createLanviTec(result.info)
                }
            }
        }
    }
}
