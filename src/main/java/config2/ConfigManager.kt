/*
 * Sets up the config preferences and store, launches an init task as soon as the object is built,
 * and upgrades the stored config format once. The init task runs on a single-thread dispatcher
 * made from an executor with ConfigThreadFactory, or on the shared defaultScope if creating that
 * dispatcher throws. The format upgrade checks for a version marker: without it, any existing
 * "config" entry is deleted and version 2 is recorded. The load and fetch calls both switch to the
 * IO dispatcher before running their tasks.
 */
package config2

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.Executors
import java.util.logging.Level
import we.LogConfig
import scopes.CoroutineScopes.appScope
import scopes.CoroutineScopes.defaultScope
import store.ConfigStore
import prefs.PreferencesFactory

class ConfigManager(context: Context) {

    private val ioDispatcher = Dispatchers.IO
    private val prefs = PreferencesFactory.create(context, "com.lorrafen.config.CONFIG_SETTINGS")
    private val job: Job

    internal val store = ConfigStore(prefs, appScope)

    internal val stateHolder: Mutex = Mutex()

    private val lazyCache = lazy(androidx.sqlite.db.framework.f(this, 2))

    private val lazyStore = lazy(com.applovin.mediation.adapters.MultiActionSupplier(this, 2))

    init {
        val scope = try {
            val executor = Executors.newSingleThreadExecutor(ConfigThreadFactory())
            val dispatcherCandidate: CoroutineDispatcher = executor.asCoroutineDispatcher()
            if (LogConfig.log.enabled) {
                LogConfig.log.logger.log(Level.INFO, "MaxPriorityDispatcher initialized")
            }
            CoroutineScope(dispatcherCandidate)
        } catch (exception: Exception) {
            if (LogConfig.log.enabled) {
                LogConfig.log.logger.log(
                    Level.SEVERE,
                    "Chosen Default dispatcher, MaxPriorityDispatcher leads to: ${exception.message}",
                    exception
                )
            }
            defaultScope
        }

        // The launch does not wait, so this task runs concurrently with the preference upgrade
        // below.
        job = scope.launch(block = ConfigInitTask(2, null))

        // The version key marks the upgrade as done, so the upgrade runs once per install. On a
        // fresh install neither key exists, so only version 2 is written. On an older install with
        // "config" but no version, that entry is removed and version 2 is written.
        if (!prefs.contains("stored_config_version")) {
            val editor = prefs.edit()
            if (prefs.contains("config")) {
                if (LogConfig.log.enabled) {
                    LogConfig.log.logger.log(Level.CONFIG, "Unsupported config found: removing")
                }
                editor.remove("config")
            }
            // The removal and the version marker go into the same editor, so one apply writes
            // both. apply writes asynchronously.
            editor.putInt("stored_config_version", 2).apply()
        }
    }

    suspend fun load(): Any {
        return kotlinx.coroutines.withContext(ioDispatcher, ConfigLoadTask(this, null))
    }

    /**
     * metaData defaults to null and param defaults to true. The arguments reach ConfigFetchTask in
     * a different order, with function before param and metaData last.
     */
    suspend fun fetchConfig(
        initialValue: String,
        metaData: String? = null,
        function: Function1<Any?, Any?>,
        param: Boolean = true
    ): Any {
        return kotlinx.coroutines.withContext(
            ioDispatcher,
            ConfigFetchTask(this, initialValue, function, param, metaData, null)
        )
    }
}
