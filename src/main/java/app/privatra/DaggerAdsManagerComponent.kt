package app.privatra

import ads.config2.AdsConfig
import ads.config2.AdsConfigManager
import ads.manager.AdsManagerComponent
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
import app.storage.PreferencesStorage
import appinfo.AppInfoProvider
import appupdate.AppUpdate
import clock.Clock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import config.StabilityConfigMapper
import connectivity.ConnectionManager
import consent.impl.ConsentManager
import consent.impl.ConsentManager2
import model.ConfigModel
import kotlinx.coroutines.flow.drop
import adnetwork.FragmentRegistry
import talvitia.ConsentRouter
import screen.ScreenNameController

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
                // The ad networks get each consent state from here on.
                it.consentRouter = ConsentRouter(
                    ConsentManager.get(application),
                    it.config.mediatorNetwork,
                    FragmentRegistry(application).loader
                )
            }
        }

        override val adIconController: AdSizeApi = AdIconController()
    }
}
