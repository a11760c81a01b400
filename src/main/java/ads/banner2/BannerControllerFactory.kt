package ads.banner2

import adrepository.AdRepository
import adrequest.AdRequest
import ads.config2.AdsConfig
import ads.config2.AdsConfigManager
import ads.utils.SourceRelay
import adsanalytics.AdsAnalytics
import adunit.BannerAdUnitController
import app.consent3.ConsentEventFunction
import app.storage.PreferencesStorage
import bannerparams.MediatorParams
import com.gojuno.koptional.Some
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import core.Logger
import features.FeatureFlags
import impression.ImpressionId
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asObservable
import max.MaxMediatorConfig
import maxsdk.MaxNetworkWrapper
import maxsdk.MaxWrapper
import mediation.MediationDataStorage
import mediator.LoadOptions
import mediator.LoadResult
import mediator.MediatorManager
import priceceiling.PriceCeiling
import ads.banner.BannerAd
import ads.banner.BannerConfig
import ads.banner.BannerStateHolder
import ads.utils.AdApplicationTracker
import analytics.environment.ConnectionInfoProvider
import analytics2.Analytics
import android.app.Application
import app.lifecycle.LifecycleComponent
import app.precache.BannerCallbacks
import app.privatra.BannerControllerDi
import attempt.ControllerAttemptLogger
import bid.PostBidTracker
import cache.CacheManager
import clock.Clock
import com.lorrafen.ads.Price
import config.AdConfig
import connectivity.ConnectionManager
import cyclefactory.BannerCycleFactory
import dalvavel.DalvaVelProvider
import dalvavel.DalvaVelRequest
import dalvavel.DalvaVelResult
import impression.ImpressionData
import io.reactivex.subjects.PublishSubject
import logging.BannerLog
import maxbanner.MaxBannerMediatorManager
import mediation.Mediator
import retry.RetryBackoff
import rewarded.FailureTracker
import size.AdSize

/**
 * Makes the banner controller of the ads component from the banner config: AppLovin MAX
 * (maxbanner.MaxBannerMediatorManager) as the mediator of its load cycle, its ad unit chosen by
 * adunit.BannerAdUnitController (the extra unit after the configured impressions), no post-bid
 * providers. A click on the shown banner goes to the app's analytics; each banner shown gets the click
 * protection of its container (ads.banner.ProtectionStarter).
 */
object BannerControllerFactory {

    /** Seconds before each retry of a failed banner load. */
    private val RETRY_DELAYS = intArrayOf(5, 10, 20, 40, 60)

    fun create(config: BannerConfig, configManager: AdsConfigManager, revenueLogger: Logger, priceCeiling: PriceCeiling): BannerController {
        val lifecycle = LifecycleComponent.getInstance().params
        val application = lifecycle.context.applicationContext as Application
        val sessions = lifecycle.sessionTracker
        val connection = ConnectionManager.getInstance(application)
        val clock = Clock()
        val storage = PreferencesStorage(application, clock)
        val appTracker = AdApplicationTracker(application, sessions)
        val maxConfig = { configManager.configSubject.value!!.maxConfig as MaxMediatorConfig }
        val mediationData = MediationDataStorage()
        val configUpdates = SourceRelay<AdsConfig>().apply { subscribeTo(configManager.configSubject.asFlow().asObservable()) }
        val adUnits = BannerAdUnitController(
            mediationData, storage, clock, AdUnitAnalytics(mediationData), configManager, configUpdates, appTracker,
        )
        val bannerSettings = BannerSettings(emptySet())
        val mediator = MaxBannerMediatorManager(
            MediatorParams(
                MaxNetworkWrapper(application, MaxNetworkWrapper.Impl(MaxNetworkWrapper.Sdk(maxConfig)), MaxWrapper(revenueLogger)),
                MediatorParams.Components(AdRepository(clock), FeatureFlags(bannerSettings::isAdaptiveEnabled), adUnits),
                // No Amazon bids: the Amazon SDK is not in the build.
                MediatorParams.BidSource { null },
                priceCeiling,
            )
        )
        val bannerStates = PublishSubject.create<Int>()
        fun cycles(source: Mediator, callbacks: (BannerController) -> BannerCallbacks) = BannerCycleFactory(
            AdSize(320, 50), clock, source, { NoDalvaVel }, LoadLog, bannerStates,
            { config.adUnit.adUnitId }, settings.BannerSettings(emptyList()), FailureTracker(), callbacks,
        )
        val analytics = BannerAnalytics(BannerAnalytics.CommonInfo(sessions), ConnectionInfoProvider(connection), Analytics)
        val controller = BannerController(
            BannerControllerDi(
                appTracker, lifecycle.activityTracker, connection,
                mediator, ViewAttachListener { }, ViewVisibilityListener { },
                analytics, RetryBackoff(RETRY_DELAYS), BannerEnabledState(config.isEnabled), ThreadCounter(),
                BannerSizeCalculator(bannerSettings), NoDalvaVel, CustomFloorProvider(), bannerSettings, config, sessions,
                cycles(ManagerMediator(mediator), ::AdCycleCallbacks), cycles(PostBidOnly, ::PrecacheCycleCallbacks),
            )
        )
        // A click on the shown banner (its state 2).
        bannerStates.filter { it == 2 }.subscribe {
            val event = Event.Builder("ad_banner_click")
            analytics.commonInfo.fill(event, controller.getImpressionData())
            analytics.connectionInfo.fill(event)
            event.build().dispatchTo(analytics.analytics)
        }
        // Each banner shown counts towards the extra ad unit, and its container's click protection follows it.
        controller.impressionFlow().filter { it is Some }.subscribe { ConsentEventFunction(adUnits, 3)(it) }
        controller.impressionFlow().subscribe { shown ->
            val data = (shown as? Some)?.value ?: return@subscribe
            val banner = (controller.adCycle.cycles.values + controller.precacheDalvaVelCycle.cycles.values)
                .firstNotNullOfOrNull { cycle -> cycle.getBanner()?.takeIf { it.adInfo === data } }
            controller.bannerView?.states?.stateFlow?.tryEmit(BannerStateHolder.Action(1, data, banner?.getView()))
        }
        return controller
    }

    /** The load cycles' mediator: one request of a new impression at the placement, without a bid. */
    private class ManagerMediator(private val manager: MediatorManager) : Mediator {
        override val provider = object : Mediator.Provider {
            override fun isReady(): Boolean = manager.isReady
        }

        override suspend fun load(adSize: AdSize, placement: String): BannerAd? =
            (manager.loadAd(AdRequest(ImpressionId(), placement), LoadOptions(LoadOptions.BidInfo(null), true)) as? LoadResult.Success)?.banner
    }

    /** An ad unit switch goes to the app's analytics with the kind of unit now in use. */
    private class AdUnitAnalytics(private val mediationData: MediationDataStorage) : AdsAnalytics {
        override fun adunit(type: AdType) {
            Event.Builder("ad_adunit").param(type.apiName, "ad_type")
                .param(mediationData.bannerAdUnitType?.name?.lowercase(), "adunit_type").build().dispatchTo(Analytics)
        }
    }

    /** Banner post-bid with no providers in the build: never ready, so each cycle skips its block. */
    private object NoDalvaVel : DalvaVelProvider {
        override fun isReady(): Boolean = false
        override fun isActive(): Boolean = false
        override fun cancel(terminate: Boolean): DalvaVelResult<BannerAd>? = null
        override suspend fun load(priceFloor: Price?, request: DalvaVelRequest): DalvaVelResult<BannerAd> =
            DalvaVelResult.Error("No post-bid providers")
    }

    /** The precache cycles load by post-bid alone. */
    private object PostBidOnly : Mediator {
        override val provider = object : Mediator.Provider {
            override fun isReady(): Boolean = false
        }

        override suspend fun load(adSize: AdSize, placement: String): BannerAd? = null
    }

    /** The load cycles go to the banner log. */
    private object LoadLog : CacheManager {
        override val attemptLogger = CacheManager.AttemptLog { attempt: ControllerAttemptLogger.Attempt ->
            BannerLog.info {
                "Attempt ${attempt.impressionId}: " + attempt.blocks.joinToString { "${it.provider} ${it.network ?: it.errorMessage}" }
            }
        }

        override fun loadPrevious(adConfig: AdConfig) {
            BannerLog.info { "Load started: ${adConfig.impressionId}" }
        }

        override fun track(impressionData: ImpressionData, tracker: PostBidTracker) {
            BannerLog.info { "Loaded: ${impressionData.network} ${impressionData.revenue}" }
        }

        override fun releaseLoaded(adConfig: AdConfig) {
            BannerLog.info { "Load failed: ${adConfig.impressionId}" }
        }
    }
}
