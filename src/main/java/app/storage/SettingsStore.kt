package app.storage

import config.AnrKillerConfig
import config.StabilityMode
import io.reactivex.Observable

interface SettingsStore {
    fun getSpentTimeSeconds(): Long

    fun setSpentTimeSeconds(seconds: Long)

    fun getObservableSpentTimeSeconds(): Observable<Long>

    fun getLastCrashTimestamp(): Long

    fun setLastCrashTimestamp(timestamp: Long)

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
}
