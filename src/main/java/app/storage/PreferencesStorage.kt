/*
 * Keeps ad counters, crash and ANR bookkeeping, load-state snapshots and A/B test values in one
 * SharedPreferences file, and exposes them through getters and setters, many of which override
 * SettingsStore. Most values sit behind small ReadWriteProperty delegates that read the file on
 * every get and write it on every set, so no value is cached in memory. Structured values are
 * stored as JSON: the lazily built Gson, which carries the safety info adapter, handles load-state
 * and crash blobs, while the ANR killer config uses a plain Gson. Counters are written with
 * apply-style edits, while crash, ANR-flag and load-state writes use synchronous commits and are
 * marked for worker threads. Each consume method reads a value and then deletes it, so a second
 * call sees the default.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import com.lorrafen.ads.AdType
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.AnrKillerConfig
import config.StabilityDefaults
import config.StabilityMode
import crash.CrashMemoryData
import safety.CrashData
import safety.SafetyInfo as CrashRecord
import loadstate.LoadStateRecord
import migration.StorageMigration
import prefs.Preference
import prefs.PrefsSource
import prefs.PrefsValue
import clock.Clock
import prefs.PreferencesFactory
import java.util.Calendar
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Every delegate below is an inner class, so each one reaches the preferences instance of its
 * enclosing storage object.
 */
class PreferencesStorage(
    context: Context,
    private val clock: Clock
) : SettingsStore {

    /**
     * All keys in this class share this one file, so every key string must differ from every other
     * key used here.
     */
    private val preferences = PreferencesFactory.create(
        context = context,
        name = "com.lorrafen.ads.SETTINGS"
    )
    /**
     * Wraps the same preferences object, so a key read here, such as spent_time, is the same entry
     * a delegate writes.
     */
    private val reactivePrefs = PrefsSource(
        preferences = preferences
    )
    /**
     * The interstitial delegates push their counts into this same instance, and it is also
     * registered with gson below.
     */
    private val safetyInfoAdapter = SafetyInfoAdapterV1()

    /**
     * Gson is built on first use, not at construction. Crash data is written and read through the
     * safety info adapter, as the ad network has no plain JSON form.
     */
    @get:JvmName("gson") private val gson by lazy {
        // A hierarchy adapter also covers subclasses of CrashRecord, so saveCrashData uses it
        // whatever the runtime subtype of its argument is.
        GsonBuilder().registerTypeHierarchyAdapter(CrashRecord::class.java, safetyInfoAdapter).create()
    }

    /**
     * Kotlin runs property initializers and init blocks in source order. When the migration
     * receives this object, preferences, reactivePrefs, safetyInfoAdapter and the lazy gson holder
     * are ready, but the delegated properties declared below are not yet initialized.
     */
    init {
        // Run migrations
        StorageMigration(
            context = context,
            storage = this
        ).migrate()
    }

    /**
     * Integer counters read 0 when their key is absent and are written with apply, so they do not
     * block the caller.
     */
    @get:JvmName("bannerImpressionCount") @set:JvmName("bannerImpressionCount") private var bannerImpressionCount by IntPrefDelegate("banner_impressions")
    @get:JvmName("bannerClickCount") @set:JvmName("bannerClickCount") private var bannerClickCount by IntPrefDelegate("banner_clicks")
    /**
     * After each write, the new count is forwarded to the adapter together with a click timestamp
     * of -1. For example, setInterstitialImpressionCount(3) stores 3 and then calls the adapter
     * with 3 and -1.
     */
    @get:JvmName("interstitialImpressionCount") @set:JvmName("interstitialImpressionCount") private var interstitialImpressionCount by IntPrefDelegate(key = "interstitial_impressions") {
        safetyInfoAdapter.setImpressionsFromInitialPlacement(
            impressionsFromInitialPlacement = it,
            adClickedTimestamp =-1L,
        )
    }

    /**
     * This works the same way as the interstitial counter above, but feeds the LanviTec-specific
     * adapter setter.
     */
    @get:JvmName("interstitialLanviTecImpressionCount") @set:JvmName("interstitialLanviTecImpressionCount") private var interstitialLanviTecImpressionCount by IntPrefDelegate(key = "interstitial_lanvitec_impressions") {
        safetyInfoAdapter.setLanviTecImpressionsFromInitialPlacement(
            cpImpressionsFromInitialPlacement = it,
            cpAdClickedTimestamp = -1L,
        )
    }

    private var interstitialClickCount by IntPrefDelegate(key = "interstitial_clicks")
    @get:JvmName("rewardedImpressionCount") private var rewardedImpressionCount by IntPrefDelegate(key = "rewarded_impressions")
    var interstitialLanviTecLastImpression by LongPrefDelegate("last_interstitial_lanvitec_imp_ts")
    @get:JvmName("impressionNCounter") @set:JvmName("impressionNCounter") private var impressionNCounter by IntPrefDelegate("impression_n_counter")
    @set:JvmName("abTestWaterfallSessionToSend") private var abTestWaterfallSessionToSend by IntPrefDelegate("KEY_SESSION_TO_SEND")
    /**
     * Reads KEY_CURRENT_GROUP and falls back to the delegate's default string when the key is
     * absent.
     */
    @get:JvmName("abTestWaterfallCurrentGroup") @set:JvmName("abTestWaterfallCurrentGroup") private var abTestWaterfallCurrentGroup by AbTestGroupDelegate()
    @get:JvmName("spentTimeSeconds") @set:JvmName("spentTimeSeconds") private var spentTimeSeconds by LongPrefDelegate("spent_time")
    @get:JvmName("consecutiveDaysCount") @set:JvmName("consecutiveDaysCount") private var consecutiveDaysCount by IntPrefDelegate("consecutive_days")
    private var lastAppVersion by LastAppVersionDelegate()
    private var nImpressionVersion by IntPrefDelegate(key = "nimpression_version")
    @set:JvmName("nImpressionCount") private var nImpressionCount by IntPrefDelegate(key = "nimpression_impressions")
    @set:JvmName("nImpressionLastSent") private var nImpressionLastSent by IntPrefDelegate(key = "nimpression_last_count_sent")
    private var nImpressionConfigCount by IntPrefDelegate(key = "nimpression_config_count")
    @get:JvmName("bannerAdUnitSwitchImpressions") @set:JvmName("bannerAdUnitSwitchImpressions") var bannerAdUnitSwitchImpressions by IntPrefDelegate("banner_adunit_switch_impressions")
    @set:JvmName("bannerAdUnitLastActiveTimestamp") var bannerAdUnitLastActiveTimestamp by LongPrefDelegate("banner_adunit_last_active_timestamp")
    @get:JvmName("lastCrashTimestamp") @set:JvmName("lastCrashTimestamp") private var lastCrashTimestamp by LongPrefDelegate("last_crash_timestamp")
    @get:JvmName("lastAnrTimestamp") @set:JvmName("lastAnrTimestamp") private var lastAnrTimestamp by LongPrefDelegate("last_anr_timestamp")
    /**
     * Reads as 0 once the calendar day of its last write has passed; see
     * AnrAutoRestartCounterDelegate.
     */
    private var anrKillDailyEvents by AnrAutoRestartCounterDelegate()
    private var wasKilledByAnrInterceptor by AnrInterceptorFlagDelegate()
    private var lastTrackerMode by LastAnrTrackerModeDelegate()
    @get:JvmName("lastAnrKillerConfig") @set:JvmName("lastAnrKillerConfig") private var lastAnrKillerConfig by LastAnrKillerConfigDelegate()

    /**
     * Each floor is a separate object over the shared preferences, bound to its own cf_ key.
     */
    val bannerNextFloor = NextFloorPreference(preferences, "cf_banner_next_floor")
    val interstitialNextFloor = NextFloorPreference(preferences, "cf_inter_next_floor")
    val rewardedNextFloor = NextFloorPreference(preferences, "cf_rewarded_next_floor")
    /**
     * These price ceiling show counters use their own keys, separate from the impression counters
     * above, so updating one set never changes the other.
     */
    private var bannerShowCounter by IntPrefDelegate("price_ceiling_banner_show_counter")
    private var interstitialShowCounter by IntPrefDelegate("price_ceiling_interstitial_show_counter")
    private var rewardedShowCounter by IntPrefDelegate("price_ceiling_rewarded_show_counter")

    /**
     * The when is exhaustive over AdType, so adding an AdType value fails compilation until it
     * gets a key here. Each ad type holds at most one saved record.
     */
    private fun loadStateKey(type: AdType): String {
        return when (type) {
            AdType.BANNER -> "banner_load_state"
            AdType.INTERSTITIAL -> "inter_load_state"
            AdType.REWARDED -> "rewarded_load_state"
        }
    }

    fun getBannerAdUnitSwitchImpressions() = bannerAdUnitSwitchImpressions
    fun getBannerImpressionCount() = bannerImpressionCount
    fun getBannerClickCount() = bannerClickCount
    fun getInterstitialImpressionCount() = interstitialImpressionCount
    fun getInterstitialLanviTecImpressionCount() = interstitialLanviTecImpressionCount
    fun getRewardedImpressionCount() = rewardedImpressionCount
    fun getInterstitialIsDisplayed(): PrefsValue<Boolean> =
        reactivePrefs.booleanValue("interstitial_was_shown")

    fun getImpressionNCounter() = impressionNCounter
    fun getAbTestWaterfallCurrentGroup() = abTestWaterfallCurrentGroup
    override fun getSpentTimeSeconds() = spentTimeSeconds
    /**
     * Uses the same spent_time key as spentTimeSeconds, and the same 0L default that
     * LongPrefDelegate uses.
     */
    override fun getObservableSpentTimeSeconds() = reactivePrefs.longValue(
        key = "spent_time",
        defValue = 0L
    ).asObservable()

    override fun getConsecutiveDaysCount() = consecutiveDaysCount

    /**
     * The revenue is stored as a string through DoubleSerializer rather than as a native
     * preference type.
     */
    fun getNImpressionRevenue(): PrefsValue<Double> = reactivePrefs.value(
        key = "nimpression_revenue",
        defValue = 0.0,
        serializer = DoubleSerializer()
    )

    val nImpressionCountValue get() = nImpressionCount
    val nImpressionLastSentValue get() = nImpressionLastSent

    fun resetNImpressionVersion() {
        nImpressionVersion = 2
    }

    fun setNImpressionCount(value: Int) {
        nImpressionCount = value
    }

    fun setNImpressionLastSent(value: Int) {
        nImpressionLastSent = value
    }

    override fun setConsecutiveDaysCount(days: Int) {
        consecutiveDaysCount = days
    }

    override fun setSpentTimeSeconds(seconds: Long) {
        spentTimeSeconds = seconds
    }

    fun setAbTestWaterfallCurrentGroup(group: String) {
        abTestWaterfallCurrentGroup = group
    }

    fun setAbTestWaterfallSessionToSend(session: Int) {
        abTestWaterfallSessionToSend = session
    }

    fun setBannerImpressionCount(value: Int) {
        bannerImpressionCount = value
    }

    fun setBannerClickCount(value: Int) {
        bannerClickCount = value
    }

    fun setInterstitialImpressionCount(value: Int) {
        interstitialImpressionCount = value
    }

    fun setInterstitialLanviTecImpressionCount(value: Int) {
        interstitialLanviTecImpressionCount = value
    }

    fun setImpressionNCounter(value: Int) {
        impressionNCounter = value
    }

    fun setBannerAdUnitSwitchImpressions(value: Int) {
        bannerAdUnitSwitchImpressions = value
    }

    fun setBannerAdUnitLastActiveTimestamp(value: Long) {
        bannerAdUnitLastActiveTimestamp = value
    }

    override fun getLastCrashTimestamp(): Long {
         return lastCrashTimestamp
    }

    override fun setLastCrashTimestamp(timestamp: Long) {
        lastCrashTimestamp = timestamp
    }

    /** Whether the app crashed since its last ad_crash report; written as the process ends. */
    override fun isCrashed(): Boolean = preferences.getBoolean("crashed", false)

    override fun setCrashed(crashed: Boolean) {
        // A synchronous commit, so the flag is on disk before the method returns.
        preferences.edit(commit = true) { putBoolean("crashed", crashed) }
    }

    override fun getLastAnrTrackerMode(): StabilityMode {
        return lastTrackerMode
    }

    override fun setLastAnrTrackerMode(mode: StabilityMode) {
        lastTrackerMode = mode
    }

    override fun getLastAnrKillerConfig(): AnrKillerConfig? {
        return lastAnrKillerConfig
    }

    override fun setLastAnrKillerConfig(config: AnrKillerConfig?) {
        lastAnrKillerConfig = config
    }

    override fun getLastAnrTimestamp(): Long {
        return lastAnrTimestamp
    }

    override fun setLastAnrTimestamp(timestamp: Long) {
        lastAnrTimestamp = timestamp
    }

    /**
     * A value set on an earlier calendar day reads back as 0.
     */
    override fun getAnrAutoRestartCounter() = anrKillDailyEvents

    override fun setAnrAutoRestartCounter(value: Int) {
        anrKillDailyEvents = value
    }

    // Price ceiling show counters
    fun getPriceCeilingBannerShowCounter(): Int = bannerShowCounter
    fun getPriceCeilingInterstitialShowCounter(): Int = interstitialShowCounter
    fun getPriceCeilingRewardedShowCounter(): Int = rewardedShowCounter

    fun setPriceCeilingBannerShowCounter(count: Int) {
        bannerShowCounter = count
    }

    fun setPriceCeilingInterstitialShowCounter(count: Int) {
        interstitialShowCounter = count
    }

    fun setPriceCeilingRewardedShowCounter(count: Int) {
        rewardedShowCounter = count
    }

    override fun markFlag(key: String) {
        // Written with apply and only ever set to true here. getBooleanFlag reads false for a key
        // that was never marked.
        preferences.edit { putBoolean(key, true) }
    }

    override fun getBooleanFlag(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    /**
     * Persists load-state record.
     */
    @WorkerThread
    override fun saveLoadState(state: LoadStateRecord) {
        // Saving replaces any earlier record for the same ad type, because each type maps to
        // exactly one key.
        val key = loadStateKey(state.type)
        preferences.edit(commit = true) {
            putString(
                key,
                getGson().toJson(state, LoadStateRecord::class.java)
            )
        }
    }

    /**
     * Reads and removes load-state record.
     */
    @WorkerThread
    override fun consumeLoadState(type: AdType): LoadStateRecord? {
        val key = loadStateKey(type)
        val json = preferences.getString(key, null)
        // When nothing is stored, json is null and Gson returns null, so the method yields null.
        val state = getGson().fromJson(json, LoadStateRecord::class.java)
        // The key is removed even when nothing was stored, so each saved record is returned by
        // only one consume call.
        preferences.edit(commit = true) {
            remove(key)
        }
        return state
    }

    /**
     * Clears load-state record.
     */
    @WorkerThread
    override fun clearLoadState(type: AdType) {
        val key = loadStateKey(type)
        preferences.edit(commit = true) {
            remove(key)
        }
    }

    /**
     * Stores the crash thread count.
     */
    @WorkerThread
    override fun setCrashThreadCount(count: Int) {
        preferences.edit(commit = true) {
            putInt("crash_thread_count", count)
        }
    }

    /**
     * Returns and clears previously saved crash thread count.
     */
    @WorkerThread
    override fun consumeCrashThreadCount(): Int {
        // An absent key reads as 0, so a stored count of 0 and no stored count look the same to
        // the caller.
        val value = preferences.getInt("crash_thread_count", 0)
        preferences.edit(commit = true) {
            remove("crash_thread_count")
        }
        return value
    }

    /**
     * Stores the session interruption flag.
     */
    @WorkerThread
    override fun setSessionInterrupted(value: Boolean) {
        preferences.edit(commit = true) {
            putBoolean("session_interrupted", value)
        }
    }

    /**
     * Returns and clears previously saved interruption flag.
     */
    @WorkerThread
    override fun consumeSessionInterrupted(): Boolean {
        // An absent key reads as false, which cannot be told apart from a stored false.
        val value = preferences.getBoolean("session_interrupted", false)
        preferences.edit(commit = true) {
            remove("session_interrupted")
        }
        return value
    }

    /**
     * Stores crash data blob.
     */
    @WorkerThread
    override fun saveCrashData(data: CrashRecord) {
        // Serialization uses the runtime type, so the registered CrashRecord hierarchy adapter
        // handles the value.
        preferences.edit(commit = true) {
            putString(
                "crash_data",
                getGson().toJson(data)
            )
        }
    }

    /**
     * Stores crash memory data blob.
     */
    @WorkerThread
    override fun saveCrashMemoryData(data: CrashMemoryData) {
        preferences.edit(commit = true) {
            putString(
                "crash_memory_data",
                getGson().toJson(data, CrashMemoryData::class.java)
            )
        }
    }

    /**
     * Returns and clears crash memory data snapshot.
     */
    @WorkerThread
    override fun consumeCrashMemoryData(): CrashMemoryData? {
        val json = preferences.getString("crash_memory_data", null)
        // Returns null when nothing is stored; the key is deleted afterwards either way.
        val data = getGson().fromJson(json, CrashMemoryData::class.java)
        preferences.edit(commit = true) {
            remove("crash_memory_data")
        }
        return data
    }

    /**
     * Returns and clears crash data snapshot.
     */
    @WorkerThread
    override fun getCrashData(): CrashData? {
        // The also block clears the blob after parsing, including when the result is null. If
        // fromJson throws, the block does not run and the blob stays stored.
        return getGson()
            .fromJson(preferences.getString("crash_data", null), CrashData::class.java)
            .also { clearCrashData() }
    }

    /**
     * Removes stored crash data blob.
     */
    @WorkerThread
    override fun clearCrashData() {
        preferences.edit(commit = true) {
            remove("crash_data")
        }
    }

    override fun getAnrInterceptorKilledFlag(): Boolean {
        return wasKilledByAnrInterceptor
    }

    override fun setAnrInterceptorKilledFlag(value: Boolean) {
        wasKilledByAnrInterceptor = value
    }

    /**
     * Lets the reactive source keep a Double as its string form, converting both ways with
     * Kotlin's standard string conversions.
     */
    private class DoubleSerializer : Preference.PrefsSerializer<Double> {

        override fun serialize(value: Double): String {
            // 0.25 is stored as "0.25".
            return value.toString()
        }

        override fun deserialize(value: String): Double {
            return value.toDouble()
        }
    }

    private inner class LastAppVersionDelegate : ReadWriteProperty<Any, String?> {

        private val key = "last_app_version"

        override fun getValue(thisRef: Any, property: KProperty<*>): String? {
            return preferences.getString(key, null)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            // Under the SharedPreferences contract, putString with null removes the key, so a
            // later read returns null.
            preferences.edit { putString(key, value) }
        }
    }

    /**
     * Delegate for storing current ab-test waterfall group.
     */
    private inner class AbTestGroupDelegate : ReadWriteProperty<Any, String> {

        private val key = "KEY_CURRENT_GROUP"
        private val defaultValue = ""

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            preferences.edit { putString(key, value) }
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            // getString is platform-typed, so the elvis operator keeps the non-null String
            // contract if the stored value comes back null.
            return preferences.getString(key, defaultValue) ?: defaultValue
        }
    }

    private inner class AnrInterceptorFlagDelegate : ReadWriteProperty<Any, Boolean> {

        private val key = "anr_interceptor_killed_flag"

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            return preferences.getBoolean(key, false)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            preferences.edit(commit = true) {
                putBoolean(key, value)
            }
        }
    }

    /**
     * Delegate for storing last ANR tracker mode.
     */
    private inner class LastAnrTrackerModeDelegate : ReadWriteProperty<Any, StabilityMode> {

        private val key = "anr_tracker_last_mode"
        private val defaultValue = StabilityDefaults.defaultMode

        override fun getValue(thisRef: Any, property: KProperty<*>): StabilityMode {
            // The mode is stored as its integer value and mapped back through
            // StabilityMode.fromValue. An absent key yields the integer value of
            // StabilityDefaults.defaultMode.
            val value = preferences.getInt(key, defaultValue.value)
            return StabilityMode.fromValue(value)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: StabilityMode) {
            preferences.edit { putInt(key, value.value) }
        }
    }

    /**
     * Delegate for storing last ANR killer config as JSON; unreadable data is read as null.
     */
    private inner class LastAnrKillerConfigDelegate : ReadWriteProperty<Any, AnrKillerConfig?> {

        private val key = "anr_killer_last_config"

        override fun getValue(thisRef: Any, property: KProperty<*>): AnrKillerConfig? {
            val json = preferences.getString(key, null) ?: return null
            return try {
                // This is a fresh plain Gson, not the adapter-configured one. Any parse exception
                // is caught and read as null.
                Gson().fromJson(json, AnrKillerConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: AnrKillerConfig?) {
            if (value != null) {
                val json = Gson().toJson(value)
                preferences.edit { putString(key, json) }
            } else {
                // Setting null deletes the key, so the getter's early null return applies on the
                // next read.
                preferences.edit { remove(key) }
            }
        }
    }

    /**
     * Delegate for storing and auto-resetting per-day restart counter.
     */
    private inner class AnrAutoRestartCounterDelegate : ReadWriteProperty<Any, Int> {

        private val counterKey = "anr_auto_restart_counter"
        private val timestampKey = "anr_auto_restart_last_time"

        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            // A missing timestamp reads as 0, which is the epoch. That never falls on today's
            // date, so an unset counter reads 0.
            val lastTime = preferences.getLong(timestampKey, 0L)
            val today = toDay(System.currentTimeMillis())
            val lastDay = toDay(lastTime)
            // Example: write 3 earlier today and a read returns 3. If the same value was written
            // on a previous day, the read returns 0, although the stored 3 stays in the file until
            // the next write.
            return if (today == lastDay) {
                preferences.getInt(counterKey, 0)
            } else {
                0
            }
        }

        @SuppressLint("ApplySharedPref")
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            preferences.edit(commit = true) {
                // Both entries go into a single commit, so the counter and its day stamp are
                // always written together. Every set, even of the same value, moves the stamp to
                // now.
                putLong(timestampKey, System.currentTimeMillis())
                putInt(counterKey, value)
            }
        }

        private fun toDay(timeMs: Long): Pair<Int, Int> {
            val cal = Calendar.getInstance()
            cal.timeInMillis = timeMs
            // Pairing the day of year with the year keeps day 5 of one year distinct from day 5 of
            // the next. Calendar.getInstance uses the default time zone and locale, so day
            // boundaries follow local time.
            return cal.get(Calendar.DAY_OF_YEAR) to cal.get(Calendar.YEAR)
        }
    }

    /**
     * Simple counter delegate.
     *
     * @param key        Key in shared preferences
     * @param onChange   Callback function, that will be called, when value was changed
     */
    private inner class IntPrefDelegate(private val key: String,
                                        private val onChange: ((Int) -> Unit)? = null
    ) : ReadWriteProperty<Any, Int> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            return preferences.getInt(key, 0)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            // The callback runs after the apply call, on the setter's thread, and fires on every
            // set even when the value has not changed.
            preferences.edit { putInt(key, value) }
            onChange?.invoke(value)
        }
    }

    private inner class LongPrefDelegate(private val key: String) : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long {
            return preferences.getLong(key, 0L)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            preferences.edit { putLong(key, value) }
        }
    }

    /**
     * Returns the stored game data level attempt, -1 when absent.
     */
    fun getGameDataLevelAttempt(): PrefsValue<Int> {
        return reactivePrefs.value(
            key = "game_data_level_attempt",
            defValue = -1
        )
    }

    private fun getGson(): Gson {
        return gson
    }

    /**
     * Reads and writes the rewarded_impressions key through rewardedImpressionCount, so both names
     * always show the same number.
     */
    override var rewardedShowCount: Int
        get() = rewardedImpressionCount
        set(value) {
            rewardedImpressionCount = value
        }

    /**
     * This is declared after the init block, so it is not yet initialized while the migration
     * runs.
     */
    @set:JvmName("rewardedCacheSize") private var rewardedCacheSize by IntPrefDelegate("rewarded_cache_size")

    override fun setRewardedCacheSize(size: Int) {
        rewardedCacheSize = size
    }
}
