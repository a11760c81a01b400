package app.privatra

import crash.CrashReporter
import ads.config2.AdsConfig
import abtest.AbTestStorage
import ads.config2.AdsConfigManager
import ads.coroutines.AdsCoroutines
import ads.manager.AdsConfigApplier
import ads.manager.AdsManagerComponent
import ads.manager.SessionResetAction
import ads.testing.TestModeManager
import adsstorage.AdsSessionStorage
import adsstorage.MediationStorage
import analytics.environment.ConnectionInfoProvider
import analytics.environment.WebViewInfoProvider
import analytics.session.SessionEventManager
import analytics2.AnalyticsTracker
import android.app.Application
import api.AdSizeApi
import app.ads.spenttime.DisabledAdConfig
import app.ads.spenttime.SpentTimeTracker
import app.analytics.stability.AnrReporter
import app.analytics.stability.StabilityTracker
import app.config2.ConfigManager
import app.lifecycle.LifecycleComponent
import app.session.SessionState
import app.storage.PreferencesStorage
import appinfo.AppInfoProvider
import appupdate.AppUpdate
import bannerintegration.BannerIntegrationStorage
import clock.Clock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import config.StabilityConfigMapper
import connectivity.ConnectionManager
import consent.impl.ConsentManager
import consent.impl.ConsentManager2
import events.EventSettingsStorage
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.ConfigModel
import kotlinx.coroutines.flow.drop
import adnetwork.FragmentRegistry
import privacy.PrivacyStorage
import renmevan.RenmeVanStorage
import revenue.PostBidStorage
import talvitia.ConsentRouter
import screen.ScreenNameController
import storage.SessionStorage
import user.UserStorage

/**
 * The component factory AdsManager builds its dependencies with.
 */
internal object DaggerAdsManagerComponent {

    fun factory(): Factory = Factory()

    class Factory {
        fun create(application: Application): AdsDependencies = Component(application)
    }

    private class Component(private val application: Application) : AdsDependencies, AdsDependency {

        private val lifecycle by lazy { LifecycleComponent.getInstance().params }

        private val settings by lazy { PreferencesStorage(application, Clock()) }

        private val configManager by lazy { AdsConfigManager(ConfigManager.instance) }

        override val screenshotTracker: Any = Any()

        override val spentTimeTracker by lazy {
            SpentTimeTracker(lifecycle.sessionTracker, settings, DisabledAdConfig())
        }

        override val appUpdateTracker: AppUpdate
            get() = AppUpdate.FACTORY.getInstance()

        override val sessionEventManager: SessionEventManager
            get() = AnalyticsTracker.get(application).sessionEventManager

        override val screenTracker: ScreenNameController = ScreenNameHolder()

        override val stabilityController by lazy {
            CrashReporter(application, settings).start()
            StabilityTracker(
                settings,
                AnrReporter(
                    ConnectionInfoProvider(ConnectionManager.getInstance(application)),
                    WebViewInfoProvider(application),
                    AppInfoProvider(application)
                ),
                emptyList(),
                StabilityConfigMapper().map(ConfigManager.instance.configState().value as ConfigModel?),
                lifecycle.applicationTracker,
                ConfigManager.instance.observeConfig(StabilityConfigMapper()).drop(1)
            )
        }

        override val analyticsController by lazy { AnalyticsControllerImpl(this) }

        override val initGate: ConsentManager2
            get() = ConsentManager.get(application).component.controller

        override val startupSignal: Task<AdsConfig> by lazy {
            val source = TaskCompletionSource<AdsConfig>()
            configManager.configSubject.firstElement().subscribe { source.trySetResult(it) }
            source.task
        }

        override val adsManagerComponent by lazy {
            val manager = AdsManager.getInstance() as AdsManager
            manager.configManager = configManager
            AdsManagerComponent(
                manager.adRevenueLogger,
                configManager,
                requireNotNull(configManager.configSubject.value),
                manager.placementStates
            ).also {
                val networks = FragmentRegistry(application).loader
                // The ad networks get each consent state from here on.
                it.consentRouter = ConsentRouter(
                    ConsentManager.get(application),
                    it.config.mediatorNetwork,
                    networks
                )
                it.testModeManager = TestModeManager(it.config.testingConfig, networks)
                // Each config, the one in force first, applies to the controllers.
                val applier = AdsConfigApplier(
                    application, it, SessionStorage(), AdsSessionStorage(), BannerIntegrationStorage(), UserStorage(),
                    PrivacyStorage(), MediationStorage(), AbTestStorage(), RenmeVanStorage(), PostBidStorage(),
                    EventSettingsStorage()
                )
                configManager.configSubject.subscribe { config -> applier(config) }
                // A new session starts the price ceilings' show counts again.
                val reset = SessionResetAction(it)
                lifecycle.sessionTracker.getStateFlow()
                    .filter { state -> state == SessionState.STARTED }
                    .onEach { reset.invoke() }
                    .launchIn(AdsCoroutines.scope)
            }
        }

        override val adIconController: AdSizeApi = AdIconController()
    }
}
