package app.storage

import com.lorrafen.ads.AdType
import config.AnrKillerConfig
import config.StabilityMode
import crash.CrashMemoryData
import io.reactivex.Observable
import loadstate.LoadStateRecord
import safety.CrashData
import safety.SafetyInfo

interface SettingsStore {
    fun getSpentTimeSeconds(): Long

    fun setSpentTimeSeconds(seconds: Long)

    fun getObservableSpentTimeSeconds(): Observable<Long>

    fun getLastCrashTimestamp(): Long

    fun setLastCrashTimestamp(timestamp: Long)

    fun isCrashed(): Boolean

    fun setCrashed(crashed: Boolean)

    fun getLastAnrTrackerMode(): StabilityMode

    fun setLastAnrTrackerMode(mode: StabilityMode)

    fun getLastAnrKillerConfig(): AnrKillerConfig?

    fun setLastAnrKillerConfig(config: AnrKillerConfig?)

    fun getLastAnrTimestamp(): Long

    fun setLastAnrTimestamp(timestamp: Long)

    fun getAnrAutoRestartCounter(): Int

    fun setAnrAutoRestartCounter(value: Int)

    fun getAnrInterceptorKilledFlag(): Boolean

    fun setAnrInterceptorKilledFlag(value: Boolean)

    var rewardedShowCount: Int

    fun setRewardedCacheSize(size: Int)

    fun getConsecutiveDaysCount(): Int

    fun setConsecutiveDaysCount(days: Int)

    fun markFlag(key: String)

    fun getBooleanFlag(key: String): Boolean

    fun saveLoadState(state: LoadStateRecord)

    fun consumeLoadState(type: AdType): LoadStateRecord?

    fun clearLoadState(type: AdType)

    fun setCrashThreadCount(count: Int)

    fun consumeCrashThreadCount(): Int

    fun setSessionInterrupted(value: Boolean)

    fun consumeSessionInterrupted(): Boolean

    fun saveCrashData(data: SafetyInfo)

    fun saveCrashMemoryData(data: CrashMemoryData)

    fun consumeCrashMemoryData(): CrashMemoryData?

    fun getCrashData(): CrashData?

    fun clearCrashData()
}
