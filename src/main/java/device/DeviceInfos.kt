package device

import android.content.Context
import com.lorrafen.analytics.event.Event
import memory.MemoryInfoProvider

/**
 * The device's memory at the moment of an ANR or force kill, in the params the config request
 * sends: megabytes, and the low-memory flag as 1 or 0.
 */
class DeviceInfos(private val memory: MemoryInfoProvider.MemoryInfo) {

    fun applyTo(builder: Event.Builder) {
        builder.param((memory.available / 1_000_000L).toInt(), "ram_available")
        builder.param((memory.total / 1_000_000L).toInt(), "ram_total")
        builder.param(if (memory.isLow) 1 else 0, "ram_is_low")
    }

    companion object {
        @JvmStatic
        fun create(context: Context): DeviceInfos = DeviceInfos(MemoryInfoProvider.getMemoryInfo(context))
    }
}
