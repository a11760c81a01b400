package app.process

import android.app.ActivityManager
import android.content.Context

/** Looks the pid up among the app's running processes. */
class ActivityManagerProcessNameProvider : ProcessNameProvider {
    override fun getProcessName(context: Context, pid: Int): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: ""
    }
}
