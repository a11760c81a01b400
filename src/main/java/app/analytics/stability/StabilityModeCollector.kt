/*
 * Applies each new stability configuration to the tracker. It stores the config, starts the
 * detector when background tracking is on, and stops or relaunches the ANR killer loop depending
 * on its enabled flag. It also restarts a running detector when the mode changes, and saves the
 * mode and the killer config to settings.
 */
package app.analytics.stability

import anr.AnrKillerLoop
import config.StabilityConfig
import coroutines.AppScope
import kotlinx.coroutines.launch

/**
 * Collects new ANR mode configuration.
 */
internal class StabilityModeCollector(private val tracker: StabilityTracker) :
    suspend (StabilityConfig) -> Unit {

    override suspend fun invoke(config: StabilityConfig) {
        with(tracker) {
            this.config = config
            trackInBackground = config.trackAnrInBackground
            if (config.trackAnrInBackground) {
                detector.start()
            }
            if (!anrKiller.configProvider().isEnabled) {
                anrKiller.stop()
            } else {
                // The old killer job is cancelled before a new loop is launched, so the previous
                // loop is not left running alongside the new one.
                anrKiller.job?.cancel()
                anrKiller.job = AppScope.scope.launch(block = AnrKillerLoop(anrKiller, null))
            }
            // Restarts a running detector when the mode changes
            val mode = this.config.mode
            if (mode != detector.mode) {
                detector.mode = mode
                if (detector.running.get()) {
                    detector.stop()
                    detector.start()
                }
            }
            settings.setLastAnrTrackerMode(this.config.mode)
            settings.setLastAnrKillerConfig(this.config.anrKillerConfig)
        }
    }
}
