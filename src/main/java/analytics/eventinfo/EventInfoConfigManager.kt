/*
 * Keeps the per-event analytics config current. At construction it loads the stored CSV, or the
 * bundled asset, on an I/O thread. After that, each session start fetches new text through
 * ConfigTextFlow once the connection flow is true. Both paths go through updateConfig, which
 * parses the CSV and, only on success, saves the text and swaps in a new provider that
 * selectEvents then queries.
 */
package analytics.eventinfo

import android.content.Context
import analytics3.AnalyticsModule
import analytics.settings.EventInfoStore
import app.session.SessionTracker
import connectivity.ConnectionManager
import event.EventInfo
import event.EventInfoData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asObservable
import org.apache.commons.csv.CSVFormat
import io.reactivex.subjects.CompletableSubject
import org.apache.commons.csv.CSVParser
import tracking.EventTracker
import utils.AppInfo
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader

class EventInfoConfigManager(
    val context: Context,
    sessionTracker: SessionTracker,
    val eventTracker: EventTracker,
    val preferences: EventInfoStore,
    manager: ConnectionManager,
) {

    companion object {
        /**
         * Columns are found by header name, so their order in the file does not matter, and each
         * flag is true only for the exact text "1". For example, the row purchase,1,tok,1,0,1,0,0
         * with no ml column gives delegates adjust and firebase, token tok, gdpr true, immediate
         * false and ml false.
         */
        @Throws(IOException::class)
        internal fun parseConfigCsv(csvText: String): MapEventConfigProvider {
            val configs = mutableMapOf<String, EventInfo>()
            // setHeader() with no names reads the column names from the first row.
            val csvFormat = CSVFormat.DEFAULT.builder().setDelimiter(',').setHeader().setSkipHeaderRecord(true).build()
            CSVParser(InputStreamReader(ByteArrayInputStream(csvText.toByteArray())), csvFormat).forEach { record ->
                // "event_name","gdpr","adjust_token","adjust","facebook","firebase","ets","immediate","ml"
                val title = record["event_name"]
                val gdpr = record["gdpr"]
                val adjustAppToken = record["adjust_token"]
                val adjustInternal = record["adjust"]
                val facebookInternal = record["facebook"]
                val firebaseInternal = record["firebase"]
                val etsInternal = record["ets"]
                val immediate = record["immediate"]
                // A file without an ml column still parses; ml then reads as empty and so as
                // false.
                val mlColumn = if (record.isSet("ml")) {
                    record["ml"]
                } else {
                    ""
                }

                // Only a column holding exactly "1" adds a delegate; any other value, including
                // "true", leaves it out.
                val delegates = mutableSetOf<String>()
                if ("1" == adjustInternal) {
                    delegates.add("adjust")
                }
                if ("1" == facebookInternal) {
                    delegates.add("facebook")
                }
                if ("1" == firebaseInternal) {
                    delegates.add("firebase")
                }
                if ("1" == etsInternal) {
                    delegates.add("ets")
                }
                val config = EventInfoData(
                    delegates,
                    adjustAppToken,
                    "1" == gdpr,
                    "1" == immediate,
                    "1" == mlColumn
                )
                // A row with an empty event name is logged and dropped instead of failing the
                // whole parse.
                if (title.isNullOrEmpty()) {
                    AnalyticsModule.logW { "[EventInfoConfig] Invalid csv record: $record" }
                } else {
                    // A repeated event name overwrites the earlier row, so the last one wins.
                    configs[title] = config
                }
            }
            return MapEventConfigProvider(configs)
        }
    }

    /**
     * Bundled fallback, read when no config is stored for this app version.
     */
    val assetPath = "sdk/analytics_events.csv"

    /**
     * Completes once the initial load and parse finish, or errors if they throw; session refreshes
     * never signal it.
     */
    val configLoaded = CompletableSubject.create()

    /**
     * Starts empty, so selectEvents returns an empty set until a config has been parsed.
     */
    var config: EventConfigProvider = MapEventConfigProvider(emptyMap())
    val storage = EventConfigStorage(context, manager, AppInfo.getVersionName(context), preferences)

    init {
        // Load the stored (or bundled) config first, then refresh it on every session start
        Single.fromCallable(StoredConfigLoader(this))
            .doOnSuccess { updateConfig(it, true) }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { configLoaded.onComplete() }
            .doOnError { configLoaded.onError(it) }
            .subscribe()
        // Session refreshes are saved, so a restart starts from the config fetched last (its ETag
        // is kept with it).
        sessionTracker
            .getStateFlow()
            .let { SessionStartFilter(it) }
            .let { SessionConfigFlow(it, manager) }
            .let { ConfigTextFlow(it, this@EventInfoConfigManager).asObservable() }
            .doOnNext { updateConfig(it, true) }
            .subscribe()
    }

    fun updateConfig(config: String, saveToStorage: Boolean) {
        val cleanConfig = config.trim()
        kotlin.runCatching { parseConfigCsv(cleanConfig) }
            .onSuccess {
                // Saving only after a successful parse means text that fails to parse never
                // overwrites the stored config.
                if (saveToStorage) {
                    preferences.saveEventInfoConfig(cleanConfig)
                }
                this.config = it
            }
            .onFailure {
                AnalyticsModule.logW { "[EventInfoConfig] cannot parse csv: $it" }
                // Only debuggable builds rethrow; in a release build the previous config stays in
                // force.
                if (AppInfo.isDebuggable(context)) throw it
            }
    }

    /**
     * Filters whichever provider is current at call time and returns the names of the matching
     * events.
     */
    fun selectEvents(f: (EventInfo) -> Boolean): Set<String> {
        return config.getEventConfigs()
            .filterValues { eventConfig -> f(eventConfig) }
            .keys
    }

}
