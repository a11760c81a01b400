package anr

import androidx.room.o_2
import io.reactivex.Observable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import adslog.AdsLog
import app.analytics.stability.AnrReporter
import app.storage.SettingsStore
import stability.StorageAnrReporter
import clock.Clock

/**
 * Tracks ANR events while started and passes each of them to [onReportAnr].
 * [AnrTracker] can be started and stopped by using the [start] and [stop] methods.
 */
class AnrTracker(
    private val settings: SettingsStore,
    private val database: o_2,
    private val reporters: List<AnrReporter>,
    private val storage: StorageAnrReporter,
    clock: Clock,
) : AnrMonitor {
    private var subscription: LambdaObserver<AnrReport>? = null
    private val ticker = AnrDetector()

    override fun start() {
        synchronized(this) {
            // A non-null subscription means started; the check runs under the lock so two starts
            // cannot both subscribe.
            if (subscription != null) {
                val logger = AdsLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.FINE, "AnrTracking is already started")
                }
                return
            } else {
                val logger = AdsLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "start AnrTracking")
                }
            }

            // The cast keeps the handle that stop later passes to DisposableHelper.dispose.
            subscription = Observable.create(ticker)
                .subscribeOn(Schedulers.io())
                .subscribe(::onReportAnr, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION) as LambdaObserver<AnrReport>
        }
    }

    override fun stop() {
        val logger = AdsLog.logger
        if (logger.enabled) {
            logger.delegate.log(Level.CONFIG, "stop AnrTracking")
        }
        synchronized(this) {
            subscription?.let { DisposableHelper.dispose(it) }
            subscription = null
        }
    }

    /**
     * Stores this ANR event in the database if ANR tracking is enabled in the settings,
     * and passes it to the [reporters].
     *
     * @param anr The ANR event object that contains the details of the Application Not Responding (ANR) event.
     */
    private fun onReportAnr(anr: AnrReport) {
        // When disabled in the settings, the event is dropped entirely: it is neither stored nor
        // passed to any reporter.
        if (!settings.config.value.anrConfig.enabled) return

        // Stored before reporting, so a reporter that throws does not stop the event from being
        // stored.
        database.get().etsEventDao().insertOrReplaceReportAnr(anr)
        reporters.forEach { it.reportAnr(anr) }
    }
}
