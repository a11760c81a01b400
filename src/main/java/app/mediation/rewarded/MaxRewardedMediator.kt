package app.mediation.rewarded

import adresult.AdLoadResult
import android.content.Context
import app.lifecycle.application.ApplicationTracker
import app.session.SessionTracker
import clock.Clock
import com.lorrafen.ads.AdType
import com.applovin.sdk.AppLovinSdk
import impression.ImpressionId
import interruption.InterruptResult
import io.reactivex.Observable
import lifecycle.activity.ActivityTracker
import logger.LoggerDi
import logging.AttemptLogger
import maxconfig.MaxBiddingConfig
import maxconfig.MaxConfig
import maxsdk.MaxWrapper
import mediation.MediatorResult
import mediator.MediatorParams
import priceceiling.PriceCeilingController
import rewarded.RewardedAd
import rewarded.RewardedMediator
import tracker.ControllerAttemptTracker

/**
 * The rewarded controller's mediator: each load is one BiddingRewardedMaxMediatorLoader cycle on the
 * resumed activity.
 */
class MaxRewardedMediator(
    private val context: Context,
    private val activityTracker: ActivityTracker,
    private val maxWrapper: MaxWrapper,
    private val config: MaxConfig,
    private val biddingConfig: MaxBiddingConfig,
    private val params: MediatorParams,
    private val clock: Clock,
    private val sessionTracker: SessionTracker,
    private val loggerDi: LoggerDi,
    private val attemptLogger: AttemptLogger,
    private val applicationTracker: ApplicationTracker,
    private val priceCeiling: PriceCeilingController? = null
) : RewardedMediator {

    val controllerAttemptTracker = ControllerAttemptTracker()

    @Volatile
    private var loader: BiddingRewardedMaxMediatorLoader? = null

    override val sdk = object : RewardedMediator.Sdk {
        override fun isInitialized(): Boolean =
            AppLovinSdk.getInstance(context).isInitialized
    }

    override val stateObservable: Observable<*> = Observable.never<Unit>()
    override val configObservable: Observable<*> = Observable.never<Unit>()

    override fun isReady(): Boolean = biddingConfig.isEnabled && sdk.isInitialized()

    override suspend fun load(impressionId: ImpressionId): AdLoadResult<RewardedAd> {
        val activity = activityTracker.findResumedActivity()
            ?: return MediatorResult.Failure("No resumed activity")
        // The price ceiling of this show count joins the extra parameters.
        val ceiling = priceCeiling?.get(AdType.REWARDED)?.let { mapOf("mCv4b" to it.toString()) }.orEmpty()
        val loader = BiddingRewardedMaxMediatorLoader(
            activity, maxWrapper, MaxConfig(config.extraParams + ceiling), biddingConfig, clock, sessionTracker, loggerDi,
            attemptLogger, controllerAttemptTracker, applicationTracker
        )
        this.loader = loader
        try {
            loader.load(params, impressionId)
            return loader.finishLoad(false)
        } finally {
            if (this.loader === loader) this.loader = null
        }
    }

    override fun interrupt(interrupted: Boolean): InterruptResult<RewardedAd> {
        val loader = loader ?: return InterruptResult.Idle
        this.loader = null
        return InterruptResult.Loaded(loader.finishLoad(interrupted))
    }
}
