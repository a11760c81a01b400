package com.lorrafen.ads.controller.rewarded

import adconfig.AdConfigManager
import ads.config2.AdsConfig
import app.lifecycle.LifecycleComponent
import app.mediation.rewarded.MaxRewardedMediator
import app.storage.PreferencesStorage
import clock.Clock
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import component.CrossPromoComponentImpl
import connectivity.ConnectionManager
import controllerdi.RewardedControllerDi
import core.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job
import lanvitec.LanviTecRewardedAd
import lifecycle.activity.ActivityTracker
import logger.LoggerDi
import logging.AttemptLogger
import max.MaxMediatorConfig
import maxconfig.MaxBiddingConfig
import maxconfig.MaxConfig
import maxsdk.MaxWrapper
import mediator.MediatorParams
import rewarded.CacheStats
import rewarded.CacheTimer
import rewarded.FailureTracker
import rewarded.LanviTecRewardedProvider
import rewarded.RewardedAd
import rewarded.RewardedAdConfig
import rewarded.RewardedAdController
import rewarded.RewardedImpressionTracker
import rewarded.RewardedStateHandler
import rewarded.RewardedSwitches
import rewarded.ThreadCounter
import priceceiling.PriceCeilingController
import rewardedads.RewardedAdsConfig
import rewardedlog.RewardedLog

/**
 * The rewarded part of the ads module as AdsManager calls it. callbacks gives Unity's rewarded
 * states of the ad on screen: 2 shown, 4 completed (the reward is granted), 5 closed.
 */
open class RewardedImpl internal constructor(
    internal val controller: RewardedAdController,
    private val switches: RewardedSwitches,
    config: RewardedAdsConfig,
    private val priceCeiling: PriceCeilingController?
) {

    /**
     * The rewarded config in force. A new one (AdsConfigApplier) sets the server switch and the
     * placements; the mediator keeps the ad unit, floors and timeout it was made with.
     */
    var config: RewardedAdsConfig = config
        set(value) {
            field = value
            switches.userEnabled.set(value.isEnabled)
            controller.placementConfig = RewardedAdConfig(
                value.placements, false, value.dalvaVel.isEnabled, controller.placementConfig.getMediatorConfig(), null
            )
        }

    class Callbacks {
        private val subject = PublishSubject.create<Int>()
        val observable: Observable<Int> = subject

        internal fun post(state: Int) = subject.onNext(state)
    }

    val callbacks = Callbacks()

    private var shownAd: Disposable? = null

    fun enableRewarded() = controller.enable()

    fun isRewardedReady(placement: String): Boolean = controller.isReadyToShow(placement)

    fun disableRewarded() = controller.disable()

    fun showRewarded(placement: String): Boolean {
        // The mediator ad is followed before it shows: Unity's thread may return here after it did.
        val mediatorAd = controller.mediatorAd
        val followed = mediatorAd?.let(::follow)
        val shown = controller.show(placement)
        val next = if (shown && mediatorAd?.isShowing == true) {
            priceCeiling?.record(AdType.REWARDED)
            followed
        } else {
            followed?.dispose()
            controller.lanviTecAd?.takeIf { shown && it.isShowing }?.let(::follow)
        }
        if (shown) {
            shownAd?.dispose()
            shownAd = next
        }
        return shown
    }

    private fun follow(ad: RewardedAd): Disposable = ad.callbacks
        .takeUntil { it == 4 || it == 7 }
        .subscribe {
            when (it) {
                2 -> callbacks.post(2)
                3 -> callbacks.post(4)
                4 -> callbacks.post(5)
            }
        }

    /**
     * Follows a loaded rewarded ad through its state codes; RewardedStateHandler.dispatchState
     * drives it.
     */
    internal abstract class Handler(
        activityTracker: ActivityTracker,
        logger: core.Logger
    ) : RewardedStateHandler(activityTracker, logger) {

        var job: Job? = null

        abstract fun launchJob()
    }

    companion object {
        /**
         * The rewarded controller for [config]: MAX bidding as the mediator, no post-bid providers,
         * the cross-promo ad [lanviTecProvider] gives as the fallback, and the loads' ceilings of
         * [priceCeiling].
         */
        fun create(
            config: AdsConfig,
            revenueLogger: Logger,
            lanviTecProvider: LanviTecRewardedProvider = LanviTecRewardedProvider { id ->
                CrossPromoComponentImpl.instance().rewardedController?.let { LanviTecRewardedAd(it, id) }
            },
            priceCeiling: PriceCeilingController? = null
        ): RewardedImpl {
            val lifecycle = LifecycleComponent.getInstance().params
            val context = lifecycle.context
            val rewarded = config.rewardedConfig
            val adUnitId = rewarded.mediation.adUnit.adUnitId
            val clock = Clock()
            val adConfig = AdConfigManager().apply {
                setConfig(AdConfigManager.Config(AdConfigManager.AbTest(false, null), AdConfigManager.AdUnitConfig(adUnitId)))
            }
            val placement = rewarded.mediation.placement
            val floors = (placement.customFloorsConfig.floors.takeIf { placement.customFloorsConfig.isEnabled }
                ?: rewarded.mediation.dalvaVelPrices.ifEmpty { listOf(0.0) }).map { Price(it) }
            val mediator = MaxRewardedMediator(
                context,
                lifecycle.activityTracker,
                MaxWrapper(revenueLogger),
                MaxConfig((config.maxConfig as? MaxMediatorConfig)?.rewarded?.extras ?: emptyMap()),
                MaxBiddingConfig(rewarded.mediation.isEnabled, adUnitId, floors),
                MediatorParams(placement.timeoutEnabled, placement.timeoutMillis),
                clock,
                lifecycle.sessionTracker,
                LoggerDi(RewardedLog),
                AttemptLogger(RewardedLog),
                lifecycle.applicationTracker,
                priceCeiling
            )
            val switches = RewardedSwitches().apply { userEnabled.set(rewarded.isEnabled) }
            return RewardedImpl(
                RewardedAdController(
                    RewardedControllerDi(
                        switches, RewardedImpressionTracker(), CacheTimer(rewarded.retryDelaysMillis),
                        mediator, NoDalvaVel(), lanviTecProvider, RewardedAnalyticsImpl(), CacheStats(),
                        ConnectionManager.getInstance(context), lifecycle.applicationTracker,
                        lifecycle.activityTracker, ThreadCounter(), PreferencesStorage(context, clock),
                        FailureTracker(), adConfig,
                        RewardedAdConfig(
                            rewarded.placements, false, rewarded.dalvaVel.isEnabled,
                            RewardedAdConfig.MediatorConfig(floors.first()), null
                        ),
                        clock
                    )
                ),
                switches,
                rewarded,
                priceCeiling
            )
        }
    }
}
