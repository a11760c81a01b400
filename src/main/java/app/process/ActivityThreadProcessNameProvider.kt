package app.process

import android.content.Context

/** The framework's ActivityThread knows the current process name (hidden API, read by reflection). */
class ActivityThreadProcessNameProvider : ProcessNameProvider {
    override fun getProcessName(context: Context, pid: Int): String {
        val activityThread = Class.forName("android.app.ActivityThread")
        return activityThread.getMethod("currentProcessName").invoke(null) as String? ?: ""
    }
}
