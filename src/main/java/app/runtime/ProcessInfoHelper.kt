/*
 * Describes the app's processes as t_2 records. getRunningProcesses reads ActivityManager's
 * process list and keeps the entries for the app's uid. getCurrentProcess picks the entry whose
 * pid matches this process. When none matches, it builds one from the platform process-name calls.
 */
package app.runtime

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import gn.f0_2
import gn.t_2

object ProcessInfoHelper {

    private fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0,
    ): t_2 = t_2.a_2().run {
        a = processName
        b = pid
        c = importance
        d = false
        // mark pid, importance and default-process flag as set
        e = (e.toInt() or 1 or 2 or 4).toByte()
        a()
    }

    @JvmStatic
    fun getRunningProcesses(context: Context): List<t_2> {
        val uid = context.applicationInfo.uid
        val currentApp = context.applicationInfo.processName
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result, which sends
        // getCurrentProcess to its fallback.
        return (manager?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { it.uid == uid }
            .map {
                val processName = it.processName ?: throw NullPointerException("Null processName")
                t_2.a_2().run {
                    a = processName
                    b = it.pid
                    c = it.importance
                    // d is true only for the process whose name equals the application's own
                    // process name.
                    d = processName == currentApp
                    e = (e.toInt() or 1 or 2 or 4).toByte()
                    a()
                }
            }
    }

    fun getCurrentProcess(context: Context): f0_2.e.d_2.a_2.c_2 {
        val currentPid = Process.myPid()
        return getRunningProcesses(context)
            .firstOrNull { it.b() == currentPid }
            ?: createProcessInfo(
                processName = when {
                    Build.VERSION.SDK_INT >= 33 -> Process.myProcessName()
                    // Below API 28 no process-name call is used, so the fallback name is empty;
                    // importance defaults to 0 and d stays false.
                    Build.VERSION.SDK_INT >= 28 -> Application.getProcessName() ?: ""
                    else -> ""
                },
                pid = currentPid,
            )
    }
}
