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
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The app's stability: when the config enables it, the ANR killer, which reports a force kill
 * through [reporter] before it kills a stuck process, runs while the app is in the foreground; the
 * last crash and ANR times are those [settings] keeps. The ANR detector runs in the foreground, or
 * always when the config tracks ANRs in the background; each ANR it sees is reported as ad_anr and
 * its time kept.
 */
class StabilityTracker(
    val settings: SettingsStore,
    val reporter: AnrReporter,
    val detectors: List<ExceptionDetector>,
    var config: StabilityConfig,
    applicationTracker: ApplicationTracker,
) : StabilityTimestamps {

    val anrKiller = AnrKiller({ config.anrKillerConfig }, { ForceKillEventHandler(this, 0)(it) })

    internal val detector = NewAnrDetector { onAnrDetected(it) }

    init {
        if (config.anrKillerConfig.isEnabled) {
            AppScope.scope.launch {
                applicationTracker.asFlow(true).collect(StabilityThresholdCollector(this@StabilityTracker))
            }
        }
        if (config.trackAnrInBackground) {
            detector.start()
        } else {
            AppScope.scope.launch {
                applicationTracker.asFlow(true).collect(StabilityForegroundCollector(this@StabilityTracker))
            }
        }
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
