package crash

import android.content.Context
import android.os.Environment
import android.os.StatFs
import app.storage.SettingsStore
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.CustomEvent
import consent.impl.EventHandler
import memory.DiskInfo
import memory.MemoryInfoProvider

/**
 * The crash report: an uncaught exception is recorded in [store] (the crash flag, the thread
 * count, the memory and disk at that moment) before the handler in place before it ends the
 * process; at the next [start] a recorded crash is reported as ad_crash by EventHandler kind 1,
 * which clears the flag and keeps the crash time that GetLastCrashTimeInterval gives.
 */
class CrashReporter(context: Context, private val store: SettingsStore) : CrashReporterHolder,
    Thread.UncaughtExceptionHandler {

    private val context = context.applicationContext
    private val previous = Thread.getDefaultUncaughtExceptionHandler()
    private val memory by lazy { store.consumeCrashMemoryData() }

    fun start() {
        if (store.isCrashed()) EventHandler(this, 1).invoke(Unit)
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, error: Throwable) {
        try {
            store.setCrashed(true)
            store.setCrashThreadCount(Thread.activeCount())
            val disk = StatFs(Environment.getDataDirectory().path)
            store.saveCrashMemoryData(
                CrashMemoryData(MemoryInfoProvider.getMemoryInfo(context), DiskInfo(disk.availableBytes, disk.totalBytes))
            )
        } finally {
            previous?.uncaughtException(thread, error)
        }
    }

    /** The memory and disk at the crash, in megabytes, and the low-memory flag as 1 or 0. */
    override val crashInfo = object : CrashReporterHolder.CrashInfo {
        override val deviceInfo = params {
            memory?.let {
                putInt((it.ramInfo.available / 1_000_000L).toInt(), "ram_available")
                putInt((it.ramInfo.total / 1_000_000L).toInt(), "ram_total")
                putInt(if (it.ramInfo.isLow) 1 else 0, "ram_is_low")
                putInt((it.diskInfo.available / 1_000_000L).toInt(), "disk_available")
                putInt((it.diskInfo.total / 1_000_000L).toInt(), "disk_total")
            }
        }
    }

    /** The ad on screen at the crash, as stored; no mediator or per-type ad info is recorded. */
    override val settings = object : CrashReporterHolder.Settings {
        override fun getLastAdInfo() = store.getCrashData()?.let {
            params {
                putString(it.adType, "type")
                putString(it.adNetwork.networkName, "network")
                putString(it.creativeId, "creative_id")
                putString(it.adSource, "ad_source")
                putString(it.networkPlacement, "placement")
            }
        }

        override fun getMediatorInfo(): CrashReporterHolder.MediatorInfo? = null
        override fun getAdInfo(type: AdType): CrashReporterHolder.Params? = null
        override fun getThreadCount() = store.consumeCrashThreadCount()
        /** Memory ran low before the crash. */
        override fun hasIssue() = memory?.ramInfo?.isLow == true
        override fun setCrashed(crashed: Boolean) = store.setCrashed(crashed)
        override fun setLastCrashTimestamp(timestamp: Long) = store.setLastCrashTimestamp(timestamp)
    }

    private fun params(fill: CustomEvent.Builder.() -> Unit) = object : CrashReporterHolder.Params {
        override fun appendParams(builder: CustomEvent.Builder) = builder.fill()
    }
}
