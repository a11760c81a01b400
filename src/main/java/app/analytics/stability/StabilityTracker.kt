package app.analytics.stability

import anr.AnrKiller
import app.lifecycle.application.ApplicationTracker
import app.storage.SettingsStore
import config.StabilityConfig
import coroutines.AppScope
import exceptiondata.ExceptionDetector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The app's stability: when the config enables it, the ANR killer, which reports a force kill
 * through [reporter] before it kills a stuck process, runs while the app is in the foreground; the
 * last crash and ANR times are those [settings] keeps.
 */
class StabilityTracker(
    val settings: SettingsStore,
    val reporter: AnrReporter,
    val detectors: List<ExceptionDetector>,
    var config: StabilityConfig,
    applicationTracker: ApplicationTracker,
) : StabilityTimestamps {

    val anrKiller = AnrKiller({ config.anrKillerConfig }, { ForceKillEventHandler(this, 0)(it) })

    init {
        if (config.anrKillerConfig.isEnabled) {
            AppScope.scope.launch {
                applicationTracker.asFlow(true).collect(StabilityThresholdCollector(this@StabilityTracker))
            }
        }
    }

    override fun getLastCrashTimestamp(): Long = settings.getLastCrashTimestamp()

    override fun getLastAnrTimestamp(): Long = settings.getLastAnrTimestamp()
}
