package crash

import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.CustomEvent

/**
 * What the "ad_crash" event is built from: the crash info and the stored ad state.
 */
interface CrashReporterHolder {
    val crashInfo: CrashInfo
    val settings: Settings

    interface Params {
        fun appendParams(builder: CustomEvent.Builder)
    }

    interface CrashInfo {
        val deviceInfo: Params
    }

    interface MediatorInfo {
        val primaryInfo: Params
        val secondaryInfo: Params
    }

    interface Settings {
        fun getLastAdInfo(): Params?
        fun getMediatorInfo(): MediatorInfo?
        fun getAdInfo(type: AdType): Params?
        fun getThreadCount(): Int
        fun hasIssue(): Boolean
        fun setCrashed(crashed: Boolean)
        fun setLastCrashTimestamp(timestamp: Long)
    }
}
