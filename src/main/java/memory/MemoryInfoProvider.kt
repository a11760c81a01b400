package memory

import android.app.ActivityManager
import android.content.Context

/**
 * The device's memory as the system reports it now.
 */
object MemoryInfoProvider {

    /** [available], [total] and [threshold] (below which memory is low) in bytes; [isLow] when the system considers memory low. */
    data class MemoryInfo(val available: Long, val total: Long, val threshold: Long, val isLow: Boolean)

    @JvmStatic
    fun getMemoryInfo(context: Context): MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return MemoryInfo(info.availMem, info.totalMem, info.threshold, info.lowMemory)
    }
}
