package app.config2

import abtest.AbTests
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.content.edit
import app.lifecycle.LifecycleComponent
import app.config3.ConfigRequestManager
import app.config3.sendConfigRequest
import com.google.gson.JsonParseException
import com.lorrafen.config.ConfigModulesApi
import config2.ConfigResult
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import model.ConfigModel
import observer.ConfigObserver
import prefs.PreferencesFactory
import referrer.ReferrerInfo
import scopes.ConfigScopes
import singleton.InstanceFactory
import we.LogConfig

/**
 * Manages lifecycle and behaviour of configs: the stored config (or, while none is stored, the one
 * bundled in the assets), its updates from the server on each new session, and the config handed
 * to the app's modules and to Unity.
 */
class ConfigManager(context: Context) : ConfigModulesApi {

    internal val prefs: SharedPreferences =
        PreferencesFactory.create(context, "com.lorrafen.config.CONFIG_SETTINGS")

    /** Set when a request returned on this session; LifecycleMonitoringContinuation clears it. */
    internal var configUpdated = false

    internal val configLogger = MultiRequestManager<Any>("Config request:")
    internal val lanviTecLogger = MultiRequestManager<Any>("LanviTec request:")

    internal val adapterSource = ConfigAssets(context)

    private val lanviTecCache = ConfigCache(prefs)

    private val requestStateSource = lazy { ConfigRequestManager(this) }

    private val sessionSource by lazy { LifecycleComponent.getInstance().params.sessionTracker }

    private val abTests = AbTests.getInstance()

    private val config: StateFlow<ConfigModel?> = lanviTecCache.configFlow
        .map { lanviTecCache.model() }
        .stateIn(ConfigScopes.mainScope, SharingStarted.Eagerly, lanviTecCache.model())

    init {
        ConfigScopes.mainScope.launch { EnsureDefaultConfigWorker(this@ConfigManager)() }

        sessionSource.getStateFlow()
            .onEach { LifecycleMonitoringContinuation(this)(it) }
            .launchIn(ConfigScopes.mainScope)

        // The groups are sent with each config request: a newly applied group asks for the config at once.
        addCallback(abTests.observeAbTests().drop(1).map {})
    }

    override fun configState(): StateFlow<*> = config

    override fun <T> fetchConfig(mapper: ResponseMapper<T>): Flow<T> = config.map { mapper.map(it) }

    /** Like [fetchConfig], without repeating a value equal to the last one. */
    override fun <T> observeConfig(mapper: ResponseMapper<T>): Flow<T> = fetchConfig(mapper).distinctUntilChanged()

    override fun setUserGroup(userGroup: String?) {
        LogConfig.logger.log(Level.INFO) { "SandboxId received: $userGroup" }
        // A null group removes the key.
        prefs.edit { putString("sandbox_id", userGroup) }
    }

    @Throws(IllegalStateException::class)
    override suspend fun awaitLoad(forceSync: Boolean) {
        UpdateConfigAction(this, forceSync)()
    }

    /** Each emission of [callback] forces a config update; a 1 ms debounce merges bursts. */
    override fun addCallback(callback: Flow<Unit>) {
        ConfigScopes.requestScope.launch {
            callback.debounce(1).collect {
                LogConfig.logger.log(Level.FINE) { "Config callback: update config" }
                launchConfigUpdate(true, true, true)
            }
        }
    }

    override fun setObserver(observer: ConfigObserver) {
        config.onEach { observer.onConfigUpdated(it) }.launchIn(ConfigScopes.mainScope)
    }

    /**
     * Runs [UpdateConfigIgnoreResultAction]: [forceSync] replaces a running request instead of
     * joining it; [force] and [withRetry] go to [requestConfigUpdate].
     */
    fun launchConfigUpdate(forceSync: Boolean, force: Boolean, withRetry: Boolean) {
        ConfigScopes.requestScope.launch {
            UpdateConfigIgnoreResultAction(this@ConfigManager, forceSync, force, withRetry)()
        }
    }

    /**
     * Requests the config from the server. Throws IllegalStateException when the session is not
     * active, and, unless [force], when the config was already updated on this session or the
     * last request is less than 10 s old. Returns true when the server sent a config, false when it
     * answered "not modified".
     */
    suspend fun requestConfigUpdate(force: Boolean, withRetry: Boolean): Boolean {
        LogConfig.logger.log(Level.FINE) { "Request config update. force: $force, withRetry: $withRetry" }
        if (!sessionSource.isActive()) {
            throw IllegalStateException("Session is not active. Ignore")
        }
        val requestManager = requestStateSource.value
        if (!force) {
            if (configUpdated) {
                throw IllegalStateException("Config already was updated on this session. Ignore")
            }
            if (SystemClock.elapsedRealtime() - requestManager.requestStartTime < 10000L) {
                throw IllegalStateException(
                    "Config request was send less than ${TimeUnit.MILLISECONDS.toSeconds(10000L)}s ago. Ignore"
                )
            }
        }
        LogConfig.logger.log(Level.INFO) { "Requesting config" }
        val result = coroutineScope { requestManager.sendConfigRequest(this, getConfigProvider(), force) }
        configUpdated = true
        // The cross-promo config is requested after each config request, without waiting for it.
        ConfigScopes.requestScope.launch { LanviTecConfigRequest(this@ConfigManager)() }
        return result is ConfigResult.Success
    }

    /** On session stop: the running requests are cancelled. */
    suspend fun waitForLoggers() {
        configLogger.cancelRequest()
        lanviTecLogger.cancelRequest()
    }

    /**
     * Stores [body] and its [etag] when it parses; a body that does not goes to [onError] and the
     * stored config stays.
     */
    fun update(body: String, etag: String, onError: (Any?) -> Any?): ConfigResult {
        val model = try {
            lanviTecCache.parse(body)
        } catch (e: JsonParseException) {
            onError(e)
            return ConfigResult.Unchanged
        }
        val changed = lanviTecCache.applyConfig(body, onError)
        prefs.edit { putString("config_etag", etag) }
        return ConfigResult.Success(changed, model)
    }

    /** Stores the cross-promo config and its etag; true when it changed. */
    fun updateLanviTec(etag: String, body: String): Boolean {
        val changed = prefs.getString("lanvitec_config", "") != body
        prefs.edit {
            putString("lanvitec_config", body)
            putString("lanvitec_config_etag", etag)
        }
        return changed
    }

    internal fun getLanviTecCache(): ConfigCache = lanviTecCache

    fun getRequestStateSource(): Lazy<ConfigRequestManager> = requestStateSource

    /** What the config request tells the server: the current A/B groups. */
    fun getConfigProvider(): ReferrerInfo = ReferrerInfo(abTests.observeAbTests().value)

    /**
     * Holder class for the one ConfigManager
     */
    class ConfigHolder(creator: (Context) -> ConfigManager) :
        InstanceFactory<ConfigManager, Context>(creator)

    companion object {
        val holder = ConfigHolder { ConfigManager(it.applicationContext) }

        @JvmStatic
        fun get(context: Context): ConfigManager = holder.get(context)

        /** The ConfigManager that [get] made; throws before that. */
        @JvmStatic
        val instance: ConfigManager
            get() = holder.getInstance()
    }
}
