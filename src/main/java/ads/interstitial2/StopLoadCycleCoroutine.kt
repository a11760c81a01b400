/*
 * Resets the load cycle runner and touches nothing else, unlike the dispose path, which stops it
 * and waits for the stop.
 */
package ads.interstitial2

import a4.LoadCycleRunner
import d4.LoadCycleConfig
import f4.LoadCycleState

internal class StopLoadCycleCoroutine(
    private val loadCycle: LoadCycleRunner<Fullscreen, LoadCycleState, LoadCycleConfig>
) {

    suspend operator fun invoke() {
        loadCycle.reset()
    }
}
