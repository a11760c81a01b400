/*
 * Implements AdsApi by delegating to controllers from a dependency graph that is built lazily from
 * the application. Construction starts an Rx chain that runs in this order: on a computation
 * thread it takes the analytics controller and marks analytics ready; it waits for the consent
 * gate and the startup signal; it reads the stored disable_ads_purchased flag; then it builds the
 * ads component and moves adsInitState to 1 or 2, or to 3 on error, before completing initJob.
 * Until the matching state is 2, public calls do nothing or return a neutral value. setAdsEnabled
 * and the init chain both write adsInitState under the lock on preferences.
 */
package com.lorrafen.ads

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.annotation.Px
import bannerview.BannerPosition
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import app.privatra.AdsDependencies
import app.storage.PreferencesStorage
import clock.Clock
import com.lorrafen.ads.unity.InitFailed
import com.lorrafen.ads.unity.InitStatus
import com.lorrafen.ads.unity.InitSucceed
import io.reactivex.subjects.PublishSubject
import ads.manager.AdsManagerComponent
import ads.config2.AdsConfigManager
import kotlinx.coroutines.flow.MutableSharedFlow
import app.privatra.DaggerAdsManagerComponent
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCompletable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.tasks.asDeferred
import ads.easyads.logging.EasyAdsLogger
import ads.easyads.logging.EasyAdsSilentLogger
import module.AdsModule
import placement.PlacementState
import preferences.PreferencesStore
import singleton.InstanceFactory
import verifier.HuaweiVerifierFix

/**
 * Represents [AdsApi]
 */
class AdsManager private constructor(
    private val application: Application
) : AdsApi {

    /**
     * Handed out by getInitCompletable, and the ANR trigger waits for it to complete after
     * initJob.
     */
    private val initCompletable = CompletableSubject.create()

    /**
     * Written on the computation thread by the init chain and read from caller threads, so
     * Volatile makes the assignment visible; callers read it only after analyticsInitState reaches
     * 2, which is set right after the assignment.
     */
    @Volatile
    private lateinit var analyticsController: AnalyticsControllerImpl

    /**
     * Assigned inside the init chain's map step, before doOnNext can set adsInitState to 2. Any
     * caller that passes isStateReady(adsInitState) therefore finds it set.
     */
    internal lateinit var adsManagerComponent: AdsManagerComponent

    private lateinit var adsModule: AdsModule

    /**
     * Both states hold the codes 0 to 3 listed at isStateReady. The analytics state reaches 2
     * earlier than the ads state, because it does not wait for consent or the startup signal.
     */
    private var analyticsInitState by AdsStateDelegate()
    internal var adsInitState by AdsStateDelegate()

    /**
     * Also the lock object that keeps the stored flag and adsInitState consistent between the init
     * chain and setAdsEnabled.
     */
    private val preferences = PreferencesStore(application)

    internal lateinit var configManager: AdsConfigManager

    /** Emits once the ads component is made, for listeners that read it. */
    internal val componentEvent = MutableSharedFlow<Unit>(replay = 1)

    /** The revenue log the ads component reports ad revenue to. */
    internal val adRevenueLogger: core.Logger = revenuelog.RevenueLog

    /**
     * Completed by the init chain's subscriber after success and after failure alike; initStatus
     * and the ANR trigger join it.
     */
    private val initJob = Job()

    /** Why init failed, for the InitFailed status. */
    @Volatile
    private var initError: Throwable? = null

    /** The user actions Unity reports, for the interstitial's user-action limit. */
    internal val userActions = PublishSubject.create<Unit>()

    /**
     * Built on first read. The init chain reads it on a computation thread, but the ad icon calls
     * can force it first on the caller's thread.
     */
    private val dependencies: AdsDependencies by lazy {
        createDependencies()
    }

    /**
     * Kept as a Lazy, so LibraryInitializer is constructed only when something reads its value.
     */
    internal val lazyInitializer = lazy {
        LibraryInitializer()
    }

    /**
     * One PlacementState for each of the four placement types, created with the manager.
     */
    internal val placementStates = mutableMapOf(
        PlacementType.REWARDED to PlacementState(),
        PlacementType.INTERSTITIAL to PlacementState(),
        PlacementType.PROMO_MAIN to PlacementState(),
        PlacementType.BANNER to PlacementState()
    )

    /**
     * The constructor is private, so instances are made through this factory, which receives the
     * constructor reference.
     */
    companion object : InstanceFactory<AdsApi, Application>(::AdsManager) {

        private fun initHuaweiVerifier(application: Application) {
            // Both checks must hold: the manufacturer matches ignoring case, and the SDK is below
            // P (API 28). An SDK 27 device gets the fix; an SDK 28 device skips it.
            val isNeedFixForHuaweiDevices =
                Build.MANUFACTURER.equals(
                    "huawei",
                    ignoreCase = true
                ) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P
            if (isNeedFixForHuaweiDevices) {
                EasyAdsLogger.fine("Apply Huawei Verifier fix")
                try {
                    if (application != null) {
                        HuaweiVerifierFix.instance.apply(application.baseContext)
                    } else {
                        Log.w(
                            HuaweiVerifierFix::class.java.simpleName,
                            "application is null \uff01\uff01\uff01"
                        )
                    }
                } catch (e: Throwable) {
                    //ignored
                }
            }
        }

        /**
         * States: 0 - NOT_INITIALIZED, 1 - INIT_DISABLED, 2 - INITIALIZED, 3 - INIT_FAILED.
         */
        private fun isStateReady(state: Int): Boolean {
            val isReady: Boolean
            when (state) {
                0 -> {
                    isReady = false
                    EasyAdsLogger.severe("Ads API can't be touched before initialization process will complete!\nPlease, check your integration!")
                }
                1 -> {
                    isReady = false
                    EasyAdsLogger.fine("Ads API call skipped, ads disabled")
                }
                2 -> isReady = true
                3 -> {
                    isReady = false
                    EasyAdsLogger.fine("Ads API call skipped, init error")
                }
                else -> {
                    isReady = false
                    EasyAdsLogger.warning { "Unknown state: $state" }
                }
            }
            return isReady
        }
    }

    /**
     * The verifier step is wrapped in runCatching, so its failure is only logged and the init
     * chain below is still built.
     */
    init {
        runCatching {
            initHuaweiVerifier(application)
        }.onFailure {
            EasyAdsLogger.error("AdsManagerTools init error: ${it.message}", it)
        }
        EasyAdsSilentLogger.setLogLevel(Level.OFF)

        // The chain is lazy until the subscribe below. Each andThen starts only after the step
        // before it completes, so the flag is read only after consent and the startup signal.
        val disableAdsPurchased = (
            Completable.fromAction {
                analyticsController = dependencies.analyticsController
                analyticsInitState = 2
                // Called only after analyticsController is assigned, because the coroutine it
                // starts reads analyticsController.stabilityController.
                attachTriggerToAnrKiller()
            }
                .subscribeOn(Schedulers.computation())
                .andThen(dependencies.initGate.awaitConsentPassed())
                .andThen(dependencies.startupSignal.asDeferred().asCompletable(Dispatchers.Unconfined))
        ).andThen(
            preferences.rxPreferences.getBoolean("disable_ads_purchased").asObservable()
        )

        // Each flag the chain emits runs map, doOnNext and the subscriber again.
        // initJob.complete() returns false on a Job that has already completed, so only the first
        // emission completes it.
        disableAdsPurchased
            .map { isPurchased: Boolean ->
                adsManagerComponent = dependencies.adsManagerComponent
                !isPurchased
            }.observeOn(Schedulers.computation())
            // The flag stored now, not the one emitted: setAdsEnabled may have stored and applied a
            // newer one meanwhile (under the same lock).
            .doOnNext {
                synchronized(preferences) {
                    // A stored true (ads purchased off) gives state 1, and false gives state 2.
                    adsInitState = if (preferences.rxPreferences.getBoolean("disable_ads_purchased").get()) 1 else 2
                }
            }
            .doOnError { initError = it }
            .doOnError { adsInitState = 3 }
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { initJob.complete() }
    }

    private fun createDependencies(): AdsDependencies {
        val factory = DaggerAdsManagerComponent.factory()
        return factory.create(application)
    }

    /**
     * Hands the ANR killer a trigger that completes once ads initialization has finished.
     */
    private fun attachTriggerToAnrKiller() {
        // The outer coroutine hands over the trigger at once. The child coroutine completes it
        // only after consent, initJob and initCompletable have each finished, in that order.
        CoroutineScope(Dispatchers.Default).launch {
            val trigger = Job()
            launch {
                dependencies.initGate.awaitConsentPassed().await()
                initJob.join()
                initCompletable.await()
                trigger.complete()
            }
            analyticsController.stabilityController.anrKiller.setTrigger(trigger)
        }
    }

    //region ------------------------------- AdsApi ------------------------
    override fun getInitCompletable(): CompletableSubject {
        return this.initCompletable
    }

    /**
     * The banner, interstitial and rewarded calls from here on share one pattern: before
     * adsInitState is 2 they return 0, false or Observable.just(0), or they do nothing.
     */
    override fun calculateBannerHeight(percent: Int): Int =
        if (isStateReady(adsInitState)) {
            adsManagerComponent.bannerController.getAdaptiveHeight(percent)
        } else 0

    @Px
    override fun getBannerHeight(): Int =
        if (isStateReady(adsInitState)) {
            adsManagerComponent.bannerController.getHeight()
        } else 0

    override fun showBanner(
        screenName: String,
        position: BannerPosition,
        offset: Int
    ) {
        if (isStateReady(adsInitState))
            adsManagerComponent.bannerController.show(screenName, position, offset)
    }

    override fun enableBanner() {
        if (isStateReady(adsInitState)) adsManagerComponent.bannerController.enable()
    }

    override fun hideBanner() {
        if (isStateReady(adsInitState)) adsManagerComponent.bannerController.hide()
    }

    override fun isReady(placement: String): Boolean =
        if (isStateReady(adsInitState)) {
            adsManagerComponent.interstitialController.isReady(placement)
        } else false

    /**
     * Returns the controller's isAllowed result, and false before init.
     */
    override fun shouldHideButton(placement: String): Boolean =
        if (isStateReady(adsInitState)) {
            adsManagerComponent.interstitialController.isAllowed(placement)
        } else false

    override fun start() {
        if (isStateReady(adsInitState))
            adsManagerComponent.interstitialController.start()
    }

    /**
     * stop calls updateInterDelay on the interstitial controller; it has no separate stop call.
     */
    override fun stop() {
        if (isStateReady(adsInitState))
            adsManagerComponent.interstitialController.updateInterDelay()
    }

    override fun reset() {
        if (isStateReady(adsInitState))
            adsManagerComponent.interstitialController.reset()
    }

    /**
     * A getter, so each read checks the state again. A subscriber taken before init gets the
     * one-item stream of 0 and does not switch to the controller's stream later.
     */
    override val events: Observable<Int>
        get() = if (isStateReady(adsInitState)) adsManagerComponent.interstitialController.getEvents() else Observable.just(0)

    override fun isLimited(placement: String): Boolean =
        if (isStateReady(adsInitState)) {
            adsManagerComponent.interstitialController.isLimited(placement)
        } else false

    override fun enableRewarded() {
        if (isStateReady(adsInitState)) adsManagerComponent.rewardedController.enableRewarded()
    }

    override fun isRewardedReady(placement: String): Boolean =
        if (isStateReady(adsInitState)) {
            adsManagerComponent.rewardedController.isRewardedReady(placement)
        } else false

    override fun disableRewarded() {
        if (isStateReady(adsInitState)) adsManagerComponent.rewardedController.disableRewarded()
    }

    override fun asRewardedObservable(): Observable<Int> =
        if (isStateReady(adsInitState)) adsManagerComponent.rewardedController.callbacks.observable else Observable.just(0)

    override fun showRewarded(placement: String): Boolean =
        if (isStateReady(adsInitState)) {
            adsManagerComponent.rewardedController.showRewarded(placement)
        } else false

    /**
     * The ad icon calls skip the state check and use dependencies directly, which builds the graph
     * if it does not exist yet.
     */
    override fun setAdIconSize(adIconSize: Int) {
        dependencies.adIconController.setAdIconSize(adIconSize)
    }

    override fun resetAdIconSize() {
        dependencies.adIconController.resetAdIconSize()
    }

    /**
     * Gated by analyticsInitState, not adsInitState, so it works once analytics is up, even while
     * ads are still waiting for consent.
     */
    override fun trackEvent(analyticsEvent: String?) {
        if (isStateReady(analyticsInitState)) {
            analyticsController.setScreenName(analyticsEvent)
        }
    }

    /**
     * -1 means analytics is not ready; the same holds for the crash timestamp below.
     */
    override fun getLastAnrTimestamp(): Long {
        return if (isStateReady(analyticsInitState)) {
            analyticsController.stabilityController.getLastAnrTimestamp()
        } else {
            -1L
        }
    }

    override fun getLastCrashTimestamp(): Long {
        return if (isStateReady(analyticsInitState)) {
            analyticsController.stabilityController.getLastCrashTimestamp()
        } else {
            -1L
        }
    }

    /**
     * The stored preference always changes. The controller calls below are skipped with a log
     * entry until adsInitState is 2: the state follows the stored flag at once here (the init
     * chain sets it only later, on another thread), so the disable calls run before it leaves 2
     * and the enable calls after it is 2 again.
     */
    override fun setAdsEnabled(enabled: Boolean) {
        if (!enabled) {
            disableBanner()
            reset()
            disableRewarded()
        }
        synchronized(preferences) {
            preferences.setAdsEnabled(enabled)
            // States 0 and 3 stay unchanged. For example, setAdsEnabled(false) at state 0 only
            // stores the flag, and the init chain's doOnNext later reads it and sets state 1.
            if (adsInitState == 1 || adsInitState == 2) adsInitState = if (enabled) 2 else 1
        }
        if (enabled) {
            enableBanner()
            start()
            enableRewarded()
        }
    }

    override fun disableBanner() {
        if (isStateReady(adsInitState)) adsManagerComponent.bannerController.disable()
    }

    override fun showMediationDebugger() {
        // Not gated by any state, so it reaches the AppLovin SDK even before init.
        AppLovinSdk.getInstance(application).showMediationDebugger()
    }

    /**
     * Disabled ads (state 1) count as a finished init too.
     */
    override val initStatus: Observable<InitStatus>
        get() = initJob.asCompletable(Dispatchers.Unconfined).andThen(Observable.fromCallable {
            // Read after initJob completes, so the state is already final for that emission. If
            // the error carries no message, the fixed fallback text is used.
            if (adsInitState == 3) InitFailed(initError?.message ?: "ads init failed") else InitSucceed
        })

    override fun setLevelAttempt(levelAttempt: Int) {
        // A new PreferencesStorage with a fresh Clock is built on each call.
        PreferencesStorage(application, Clock()).getGameDataLevelAttempt().set(levelAttempt)
    }

    override fun trackUserAction() {
        // A PublishSubject does not replay, so actions reported before anything subscribes are
        // dropped.
        userActions.onNext(Unit)
    }

    //endregion

    internal val analytics: AnalyticsControllerImpl
        get() = dependencies.analyticsController
}
