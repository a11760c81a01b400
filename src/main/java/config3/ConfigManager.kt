/*
 * Coordinates fetching of a remote config and a dependent LanviTec config, and exposes the cached
 * results as flows. On construction an init coroutine starts the two request loggers on the IO
 * dispatcher, waits for identification and for an application event with state 101, then launches
 * a first forced request and subscribes to session and A/B state changes. Every update path ends
 * in fetchConfig, which checks session, identification and throttling, requests through
 * RequestStateSupplier, emits on a shared flow and then refreshes LanviTec config. Collectors of
 * configFlow and lanviTecConfigFlow re-read the cache on each emission.
 */
package config3

import abtest.ABStateSupplier
import android.content.Context
import android.os.SystemClock
import androidx.core.content.edit
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.lanvitec.config.ConfigDeserializer
import com.google.gson.GsonBuilder
import lanvitec.LanviTecConfig
import identification.Identification
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import lifecycle.AppLifecycle
import logging.ConfigLog
import model.ConfigDto
import params.RequestParamsProvider
import parser.ConfigValues
import registry.ServiceRegistry
import request.RequestStateSupplier
import scopes.ConfigScopes
import service.ConfigService
import storage.ConfigCache
import config2.ConfigResult
import config2.InterModulePrefs
import singleton.InstanceFactory

/**
 * Manages lifecycle and behaviour of configs.
 */
class ConfigManager(context: Context) : ConfigSource, ConfigRequest {

    /**
     * Set whenever a request returns without throwing and cleared when the session state becomes
     * 101; while it is true, non-forced fetches throw, so at most one non-forced request gets
     * through per session.
     */
    private var configUpdated = false
    /**
     * Becomes true only after Identification's completable finishes; until then every fetchConfig
     * call throws.
     */
    private var identified = false
    /**
     * Stays null until setRequestParamsProvider is called; it is read at each request, so a
     * provider set later applies to the following requests.
     */
    private var requestParamsProvider: RequestParamsProvider? = null

    private val sessionSource: AppLifecycle by lazy { AppLifecycle.instance }
    private val contextSource: Identification by lazy { Identification.instance }

    private val abStateSource: ABStateSupplier by lazy { ABStateSupplier(context) }

    private val lanviTecPrefs = InterModulePrefs(context)
    private val lanviTecCacheSource: ConfigCache by lazy { ConfigCache(context) }

    private val adapterSource: AdapterSource by lazy { AdapterSource(context) }

    private val requestStateSource: RequestStateSupplier by lazy { RequestStateSupplier(this, context) }

    /**
     * Emitted after every request that returns; the config flows also listen to it, so each
     * emission makes them re-read the cache.
     */
    private val configUpdates = MutableSharedFlow<Unit>()
    /**
     * Exposes the same instance as configUpdates, so outside code that emits here also triggers
     * those cache re-reads.
     */
    override val configUpdateFlow: MutableSharedFlow<Unit> = configUpdates
    private val configLogger = RequestLogger("Config request:")
    private val lanviTecLogger = RequestLogger("Lanvitec request:")

    private val initJob: Job

    init {
        ServiceRegistry.services.add(ConfigService())

        // Kept so setAbApplyFlow can join it, which makes A/B-triggered updates wait until
        // initialization has run to the end.
        initJob = ConfigScopes.mainScope.launch {
            val logger = ConfigLog.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.CONFIG, "\u0421onfig initialization started")
            }

            withContext(Dispatchers.IO) {
                initRequestLoggers()
            }

            contextSource.initCompletable.await()

            identified = true

            // Suspends until the first application event with state 101 arrives; first() then
            // stops collecting.
            sessionSource.applicationEvents.filter { it.state == 101 }.first()

            // Runs in requestScope so a failure here does not end the init coroutine; it is
            // forced, so the per-session and 10-second checks are skipped. Errors are only logged,
            // and only when they carry a message.
            val firstConfigRequestJob = ConfigScopes.requestScope.launch {
                runCatching {
                    val requestLogger = ConfigLog.logger
                    if (requestLogger.isEnabled) {
                        requestLogger.javaLogger.log(Level.CONFIG, "\u0421onfig initialization: request config")
                    }
                    requestConfig(true)
                }.onFailure { error ->
                    val message = error.message
                    if (message != null) {
                        val failureLogger = ConfigLog.logger
                        if (failureLogger.isEnabled) {
                            failureLogger.javaLogger.log(Level.CONFIG, message)
                        }
                    }
                }
            }

            // Each time the session state reports 101, clears configUpdated so that one non-forced
            // request can pass in the new session; the 10-second throttle in fetchConfig still
            // applies.
            sessionSource.session.stateFlow
                .onEach { state ->
                    if (state == 101) {
                        configUpdated = false
                        launchConfigUpdate(force = false, withRetry = true, includeLanviTec = false)
                    }
                }
                .launchIn(ConfigScopes.mainScope)

            // drop(1) skips the first value the flow emits, so only later true values force an
            // update.
            abStateSource.stateFlow
                .drop(1)
                .filter { it }
                .onEach { launchConfigUpdate(force = true, withRetry = true, includeLanviTec = false) }
                .launchIn(ConfigScopes.mainScope)

            // gives the first config request a limited time to finish
            withTimeoutOrNull(FIRST_CONFIG_REQUEST_TIMEOUT) {
                // The timeout only bounds how long init waits; the request job keeps running
                // afterwards, and the finish message is logged either way.
                firstConfigRequestJob.join()
            }

            if (logger.isEnabled) {
                logger.javaLogger.log(Level.CONFIG, "\u0421onfig initialization finished")
            }
        }
    }

    private suspend fun initRequestLoggers() {
        configLogger.init()
        lanviTecLogger.init()
    }

    /**
     * Fetches a full config update.
     * Returns the result of the request, or false if the coroutine is no longer active.
     */
    private suspend fun fetchConfig(
        force: Boolean,
        withRetry: Boolean
    ): Boolean {
        val logger = ConfigLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.FINE, "Request config update. force: $force, withRetry: $withRetry")
        }

        if (!sessionSource.session.isActive) {
            throw IllegalStateException("Session is not active. Ignore")
        }

        if (!identified) {
            throw IllegalStateException("Identification is not finished. Ignore")
        }

        // Returns false without requesting when the calling coroutine has already been cancelled,
        // unlike the checks above, which throw.
        if (!coroutineContext.isActive) {
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.CONFIG, "Config coroutine cancelled. Ignore")
            }
            return false
        }

        // configUpdated is set after a request returns and is cleared when a session becomes
        // active. Until then, only forced requests pass.
        if (!force) {
            if (configUpdated) {
                throw IllegalStateException("Config already was updated on this session. Ignore")
            }

            // Example: with lastRequestTime at 5000 ms and elapsedRealtime at 12000 ms, the gap of
            // 7000 is under 10000 and the call throws; at 15000 ms it passes.
            if (SystemClock.elapsedRealtime() - requestStateSource.lastRequestTime < 10000L) {
                throw IllegalStateException(
                    "Config request was send less than ${TimeUnit.MILLISECONDS.toSeconds(10000L)}s ago. Ignore"
                )
            }
        }

        if (logger.isEnabled) {
            logger.javaLogger.log(Level.INFO, "Requesting config")
        }

        // configUpdated is set even when the result reports no success. Updated results supply the
        // config directly; any other result falls back to the cached config. Errors are logged and
        // rethrown, so requestConfig passes them on while launchConfigUpdate drops them.
        return runCatching {
            val result = requestStateSource.request(requestParamsProvider, withRetry)
            configUpdated = true
            configUpdates.emit(Unit)
            val config = if (result is ConfigResult.Updated) {
                result.config
            } else {
                lanviTecCacheSource.load()
            }
            updateLanviTecConfig(config)
            result.isSuccess
        }.getOrElse { error ->
            val failureLogger = ConfigLog.logger
            if (failureLogger.isEnabled) {
                failureLogger.javaLogger.log(Level.SEVERE, "Config update failed: ${error.message}")
            }
            throw error
        }
    }

    /**
     * Updates LanviTec config.
     * Clears the cached LanviTec config when LanviTec is disabled in the Ads config.
     */
    private suspend fun updateLanviTecConfig(config: ConfigDto?) {
        val logger = ConfigLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.FINE, "Request LanviTec config update")
        }

        // The section is null when the config or its ads part is missing. adsEnabled is stored in
        // the inter-module prefs before the enabled check, so it is written on every path.
        val lanviTec = config?.ads?.lanviTec
        val lanviTecEnabled = ConfigValues.isEnabled(true, lanviTec?.enabled)
        val adsEnabled = ConfigValues.isEnabled(true, lanviTec?.adsEnabled)
        lanviTecPrefs.adsLanviTecEnabled = adsEnabled

        if (!lanviTecEnabled) {
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.CONFIG, "LanviTec disabled in Ads config. Clear cache")
            }
            // Overwrites the cached LanviTec entry with an empty JSON object.
            lanviTecCacheSource.save("", "{}")
            return
        }

        if (!sessionSource.session.isActive) {
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.CONFIG, "Session is not active. Ignore")
            }
            return
        }

        // Launched without waiting, so fetchConfig returns before the LanviTec request ends and
        // never sees its failures.
        ConfigScopes.requestScope.launch {
            requestStateSource.requestLanviTec(requestParamsProvider)
        }
    }

    /**
     * Launches a config update asynchronously.
     */
    private fun launchConfigUpdate(
        force: Boolean,
        withRetry: Boolean,
        includeLanviTec: Boolean
    ) {
        // Fire-and-forget: runCatching discards both the result and any rejection thrown by the
        // checks in fetchConfig.
        ConfigScopes.requestScope.launch {
            runCatching { fetchConfig(force = force, withRetry = withRetry) }
        }
    }

    /**
     * The trigger flow emits one Unit at once and then one per update; flatMapMerge starts the
     * cache flow for the type on each trigger and merges them, so earlier inner flows keep running
     * alongside new ones.
     */
    override fun configFlow(type: ConfigType): Flow<String> =
        flow {
            emit(Unit)
            emitAll(configUpdates)
        }.flatMapMerge { lanviTecCacheSource.configFlow(type) }

    override fun setAbApplyFlow(abApplyFlow: Flow<Unit>) {
        ConfigScopes.requestScope.launch {
            // debounce(1) keeps only the last emission of a burst within one millisecond; each
            // remaining one waits for init and then forces an update.
            abApplyFlow.debounce(1).collect {
                initJob.join()
                val logger = ConfigLog.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "A/B apply detected: update config")
                }
                launchConfigUpdate(force = true, withRetry = true, includeLanviTec = false)
            }
        }
    }

    override fun setSandboxId(sandboxId: String?) {
        val logger = ConfigLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.INFO, "SandboxId received: $sandboxId")
        }
        // Stored in the LanviTec cache's preferences under the key "sandbox_id".
        lanviTecCacheSource.prefs.edit {
            putString("sandbox_id", sandboxId)
        }
    }

    override fun lanviTecConfigFlow(deserializer: ConfigDeserializer): Flow<LanviTecConfig> {
        // Built once per call and shared by every cache re-read of the returned flow, with the
        // given deserializer registered for LanviTecConfig.
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .registerTypeAdapter(LanviTecConfig::class.java, deserializer)
            .create()
        return flow {
            emit(Unit)
            emitAll(configUpdates)
        }.flatMapMerge { lanviTecCacheSource.lanviTecConfigFlow(gson) }
    }

    @Throws(IllegalStateException::class)
    override suspend fun requestConfig(force: Boolean): Boolean =
        withContext(Dispatchers.IO) {
            fetchConfig(force = force, withRetry = true)
        }

    override fun setRequestParamsProvider(provider: RequestParamsProvider) {
        requestParamsProvider = provider
    }

    /**
     * Holder class for 'ConfigSource' dependency
     */
    class ConfigHolder(creator: (Context) -> ConfigSource) :
            InstanceFactory<ConfigSource, Context>(creator)

    companion object {
        /**
         * Passes the ConfigManager constructor as the creator, so the holder builds ConfigManager
         * instances from a Context.
         */
        val holder = ConfigHolder(::ConfigManager)
    }
}
