/*
 * Builds one ad_anr analytics event from event, session, crash, device and app properties plus
 * runtime state, then sends it through the shared Analytics instance.
 */
package app.analytics.stability

import android.app.ActivityManager
import com.lorrafen.analytics.event.Event
import analytics.environment.WebViewInfoProvider
import analytics2.Analytics
import anr.AnrReport
import crash.CrashData
import java.net.URLEncoder
import appinfo.AppInfoProvider
import eventparams.EventPropertyProvider
import device.DeviceInfos

class AnrReporter(
    val eventTracker: EventPropertyProvider,
    val sessionTracker: WebViewInfoProvider,
    val appInfo: AppInfoProvider,
) {

    fun reportAnr(
        anrInfo: AnrReport,
        crashData: CrashData?,
        collectStacktrace: Boolean,
    ) {
        val event = Event.Builder("ad_anr")
        eventTracker.fill(event)
        sessionTracker.fill(event)

        if (crashData != null) {
            crashData.applyTo(event)
        } else {
            // Without crash data, the event stores the value "no" under the "type" key, so the
            // field is still present.
            event.param("no", "type")
        }

        DeviceInfos.create(appInfo.context).applyTo(event)
        appInfo.currentInfo().applyTo(event)

        event.putInt(Thread.activeCount(), "thread_count")

        // getMyMemoryState fills in this process's importance, and only foreground or visible
        // importance counts as visible.
        val running = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(running)
        val visible = running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
            running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        event.bundle.putBoolean("visible", visible)

        if (collectStacktrace) {
            // The stack trace is added only when the caller enables collection, and it is
            // URL-encoded as UTF-8 first.
            val encoded = URLEncoder.encode(anrInfo.stackTrace, Charsets.UTF_8.name())
            event.param(encoded, "stacktrace")
        }

        Analytics.instance.track(event.build())
    }
}
