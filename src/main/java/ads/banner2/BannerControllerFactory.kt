package ads.banner2

import ads.banner.BannerAd
import ads.banner.BannerConfig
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
import maxbanner.MaxBannerMediator
import mediation.Mediator
import retry.RetryBackoff
import rewarded.FailureTracker
import size.AdSize

/**
 * Makes the banner controller of the ads component from the banner config: AppLovin MAX as the
 * mediator of its load cycle, no post-bid providers.
 */
object BannerControllerFactory {

    /** Seconds before each retry of a failed banner load. */
    private val RETRY_DELAYS = intArrayOf(5, 10, 20, 40, 60)

    fun create(config: BannerConfig): BannerController {
        val lifecycle = LifecycleComponent.getInstance().params
        val application = lifecycle.context.applicationContext as Application
        val sessions = lifecycle.sessionTracker
        val connection = ConnectionManager.getInstance(application)
        val clock = Clock()
        val mediator = MaxBannerMediator(application, config.adUnit, clock)
        val bannerSettings = BannerSettings(emptySet())
        fun cycles(source: Mediator, callbacks: (BannerController) -> BannerCallbacks) = BannerCycleFactory(
            AdSize(320, 50), clock, source, { NoDalvaVel }, LoadLog, PublishSubject.create(),
            { config.adUnit.adUnitId }, settings.BannerSettings(emptyList()), FailureTracker(), callbacks,
        )
        return BannerController(
            BannerControllerDi(
                AdApplicationTracker(application, sessions), lifecycle.activityTracker, connection,
                mediator, ViewAttachListener { }, ViewVisibilityListener { },
                BannerAnalytics(BannerAnalytics.CommonInfo(sessions), ConnectionInfoProvider(connection), Analytics),
                RetryBackoff(RETRY_DELAYS), BannerEnabledState(config.isEnabled), ThreadCounter(),
                BannerSizeCalculator(bannerSettings), NoDalvaVel, CustomFloorProvider(), bannerSettings, config, sessions,
                cycles(mediator, ::AdCycleCallbacks), cycles(PostBidOnly, ::PrecacheCycleCallbacks),
            )
        )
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
