/*
 * Measures the time the app spends in background. subscribe collects showingAdData through a
 * chain: StateMapper folds 101 and 103 to 101 and every other value to 100, and ChangeFilter drops
 * any value equal to the rewarded's attemptCounter. BackgroundTimeCollector then updates the
 * timing fields on the rewarded. Because the collector stores each value it handles in
 * attemptCounter, consecutive repeats never reach it.
 */
package rewarded

import android.os.SystemClock
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import rewardedlog.RewardedLog

/**
 * Collects the app state of [rewarded] and sums up the time spent in background
 */
internal class SubscribeIfNeeded(
    private val rewarded: RewardedImpl
) {

    /**
     * Suspends for as long as showingAdData keeps emitting.
     */
    suspend fun subscribe() {
        rewarded.cacheScheduler
            .showingAdData
            .also {
                it.collect(
                    StateMapper(
                        ChangeFilter(
                            BackgroundTimeCollector(
                                rewarded,
                            ),
                            rewarded,
                        ),
                    ),
                )
            }
    }

    private class BackgroundTimeCollector(
        private val rewarded: RewardedImpl,
    ) : FlowCollector<Int> {

        // 100: the app went to background, 101: the app is back
        override suspend fun emit(value: Int) {
            when (value) {
                100 -> {
                    // Records when the background period began; a repeated 100 is filtered out
                    // upstream, so this start time is not overwritten.
                    rewarded.appState = SystemClock.elapsedRealtime()
                    rewarded.attemptCounter = 100
                }
                101 -> {
                    // For example, appState 5000 and a current time of 8000 add 3000 ms to
                    // activityTracker. A 101 with no recorded start instead resets the total to 0.
                    if (rewarded.appState > 0) {
                        val dur = SystemClock.elapsedRealtime() - rewarded.appState
                        rewarded.activityTracker += dur
                        rewarded.appState = 0L
                        if (RewardedLog.logger.enabled) {
                            RewardedLog.logger.delegate.log(
                                Level.INFO,
                                "${RewardedImpl.logTag(rewarded)} Time spent in background: ${rewarded.activityTracker}"
                            )
                        }
                    } else {
                        rewarded.activityTracker = 0L
                    }
                    rewarded.attemptCounter = 101
                }
            }
        }

    }

}
