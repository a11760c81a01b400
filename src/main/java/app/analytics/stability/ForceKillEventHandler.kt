/*
 * Routes a function-typed callback by the id given at construction. Id 0 records a force kill that
 * follows a detected ANR, id 1 passes the target and the flag to a renderer method, and any other
 * id builds a consent view-model factory for a fragment. The force-kill path first sets a killed
 * flag in settings. It then assembles an ad_force_kill event with the same properties the ANR
 * reporter uses, plus an issue marker, and tracks it.
 */
package app.analytics.stability

import android.app.ActivityManager
import androidx.fragment.app.Fragment
import analytics2.Analytics
import anr.AnrReport
import com.renlarix.sdk.mraid.MraidAdRenderer
import com.lorrafen.analytics.event.Event
import app.consent.ui.ConsentFragmentFactory
import consent3.ConsentViewModelFactory
import consentlog.ConsentLoggerImpl
import crash.CrashDataFactory
import device.DeviceInfos
import exceptiondata.ExceptionData

internal class ForceKillEventHandler(private val target: Any, private val id: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                this.handleForceKillDetected(target, p1 as AnrReport)
                return Unit
            }

            1 -> {
                return this.handleConsentUi(target, p1 as Boolean?)
            }

            else -> {
                return this.handleCreateViewModel(target, p1 as Fragment)
            }
        }
    }

    private fun handleForceKillDetected(target: Any, anrInfo: AnrReport) {
        val tracker = target as StabilityTracker
        // The flag is stored before the event is built, so it stays set even if building or
        // tracking the event throws.
        tracker.settings.setAnrInterceptorKilledFlag(true)

        var exceptionData: ExceptionData? = null
        // Only the first detector that has exception data is used. If none has any, the event
        // stores the value "no" under "type".
        for (element in tracker.detectors) {
            val exc = element.exceptionData()
            if (exc != null) {
                exceptionData = exc
                break
            }
        }
        val crashData = exceptionData?.let { CrashDataFactory.create(it) }

        val reporter = tracker.reporter
        val event = Event.Builder("ad_force_kill")
        reporter.eventTracker.fill(event)
        reporter.sessionTracker.fill(event)
        if (crashData != null) {
            crashData.applyTo(event)
        } else {
            event.param("no", "type")
        }
        DeviceInfos.create(reporter.appInfo.context).applyTo(event)
        reporter.appInfo.currentInfo().applyTo(event)
        event.putInt(Thread.activeCount(), "thread_count")

        val running = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(running)
        val visible = running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
            running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        event.bundle.putBoolean("visible", visible)
        // Apart from its name, this issue value is what separates the event from ad_anr, and this
        // path never adds a stack trace.
        event.param("anr predetected", "issue")

        Analytics.instance.track(event.build())
    }

    private fun handleConsentUi(target: Any, enabled: Boolean?): Any? {
        return MraidAdRenderer.e(target as MraidAdRenderer, enabled)
    }

    private fun handleCreateViewModel(target: Any, fragment: Fragment): Any {
        val factory = target as ConsentFragmentFactory
        val consent = factory.consent
        // Each call creates a new logger. The navigator, the consent manager and the resources
        // are the consent module's own.
        return ConsentViewModelFactory(
            fragment,
            navigator = consent.consentNavigator,
            consentManager = consent.component.consentManager2,
            consentLogger = ConsentLoggerImpl(consent.regionCode, factory.ticker),
            resourceProvider = consent.component.resources
        )
    }
}
