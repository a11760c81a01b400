package app.analytics.stability

import anr.AnrKiller
import anr.AnrReport
import anr.NewAnrDetector
import app.lifecycle.application.ApplicationTracker
import app.storage.SettingsStore
import config.StabilityConfig
import coroutines.AppScope
import crash.CrashDataFactory
import exceptiondata.ExceptionDetector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The app's stability: when the config enables it, the ANR killer, which reports a force kill
 * through [reporter] before it kills a stuck process, runs while the app is in the foreground; the
 * last crash and ANR times are those [settings] keeps. The ANR detector runs in the foreground, or
 * always when the config tracks ANRs in the background; each ANR it sees is reported as ad_anr and
 * its time kept. Each config of [configUpdates] applies as it comes (StabilityModeCollector).
 */
class StabilityTracker(
    val settings: SettingsStore,
    val reporter: AnrReporter,
    val detectors: List<ExceptionDetector>,
    var config: StabilityConfig,
    applicationTracker: ApplicationTracker,
    configUpdates: Flow<StabilityConfig>,
) : StabilityTimestamps {

    /** Whether the ANR detector runs in the background too, as the config in force says. */
    var trackInBackground = config.trackAnrInBackground

    val anrKiller = AnrKiller({ config.anrKillerConfig }, { ForceKillEventHandler(this, 0)(it) })

    internal val detector = NewAnrDetector { onAnrDetected(it) }

    init {
        // The foreground and background switches follow the config in force at each change.
        AppScope.scope.launch {
            applicationTracker.asFlow(true).filter { config.anrKillerConfig.isEnabled }
                .collect(StabilityThresholdCollector(this@StabilityTracker))
        }
        if (config.trackAnrInBackground) {
            detector.start()
        }
        AppScope.scope.launch {
            applicationTracker.asFlow(true).filter { !trackInBackground }
                .collect(StabilityForegroundCollector(this@StabilityTracker))
        }
        AppScope.scope.launch { configUpdates.collect(StabilityModeCollector(this@StabilityTracker)) }
    }

    /** As AnrEventHandler(0) reports an ANR (that merged class stays out of the build), after keeping its time. */
    private fun onAnrDetected(anr: AnrReport) {
        settings.setLastAnrTimestamp(System.currentTimeMillis())
        val crashData = detectors.firstNotNullOfOrNull { it.exceptionData() }?.let { CrashDataFactory.create(it) }
        reporter.reportAnr(anr, crashData, config.anrStackTraceEnabled)
    }

    override fun getLastCrashTimestamp(): Long = settings.getLastCrashTimestamp()

    override fun getLastAnrTimestamp(): Long = settings.getLastAnrTimestamp()
}
