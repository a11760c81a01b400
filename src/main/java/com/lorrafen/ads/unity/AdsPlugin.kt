package com.lorrafen.ads.unity

import androidx.annotation.Px
import bannerview.BannerPosition
import com.lorrafen.ads.AdsApi
import com.lorrafen.ads.AdsManager
import com.lorrafen.unity.JsonArgs
import com.lorrafen.unity.UnitySchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import adslog.AdsLogger
import org.json.JSONException
import unity.events.InterstitialStateMapper
import unity.events.PluginEventSender
import unity.events.PluginStateMapper
import java.util.logging.Level

object AdsPlugin {

    /**
     * One AdsApi instance is created on first use of this object and shared by every entry point.
     */
    private val adsApi: AdsApi = AdsManager.getInstance()

    /**
     * Interstitial and rewarded each have their own lock, so a check-then-create in Enable and a
     * dispose-then-null in Disable never interleave for the same field.
     */
    private val interstitialLock = Any()
    private var interstitialDisposable: Disposable? = null

    private val rewardedLock = Any()
    private var rewardedDisposable: Disposable? = null

    /**
     * Initialize ads with given init parameters.
     *
     * @param params init parameters
     */
    @JvmStatic
    fun AdsInit(params: String) {
        // If parsing throws, nothing below runs: the log level stays as it was and no init events
        // are sent.
        val json = JsonArgs.parseOrThrow(params, "couldn't parse init params")
        // Without a "logs" key the logger level is left unchanged.
        if (json.has("logs")) {
            // A "logs" value that is not a boolean counts as false, so logging is turned off
            // instead of init failing.
            val logEnabled = try {
                json.jsonObject.getBoolean("logs")
            } catch (e: JSONException) {
                false
            }
            AdsLogger.setLogLevel(if (logEnabled) Level.ALL else Level.OFF)
        }

        adsApi.initStatus.observeOn(UnitySchedulers).subscribeBy {
            // Each branch sends exactly one event, and InitFailed and unknown statuses are both
            // reported as a "Common" module failure.
            when (val initStatus = it) {
                is InitSucceed -> UnityPluginFacade.sendInitSucceedEvent()
                is InitModuleFailed -> UnityPluginFacade.sendInitModuleFailedEvent(
                    initStatus.tag, initStatus.errorMessage
                )
                is InitFailed -> UnityPluginFacade.sendInitModuleFailedEvent(
                    "Common", initStatus.errorMessage
                )
                is InitWarning -> UnityPluginFacade.sendInitWarningEvent(initStatus.warningMessage)
                else -> UnityPluginFacade.sendInitModuleFailedEvent(
                    "Common",
                    "Initialisation finished with unknown code ${initStatus.code}"
                )
            }
        }
    }

    /**
     * Disable all banners operations
     */
    @JvmStatic
    fun DisableBanner() = adsApi.disableBanner()

    /**
     * Disable all interstitial ads operations
     */
    @JvmStatic
    fun DisableInterstitial() {
        synchronized(interstitialLock) {
            adsApi.reset()
            // Nulling after dispose lets a later EnableInterstitial subscribe again, since it only
            // subscribes when the field is null.
            interstitialDisposable?.dispose()
            interstitialDisposable = null
        }
    }

    /**
     * Disable all rewarded ads operations
     */
    @JvmStatic
    fun DisableRewarded() {
        synchronized(rewardedLock) {
            adsApi.disableRewarded()
            rewardedDisposable?.dispose()
            rewardedDisposable = null
        }
    }

    /**
     * Enable all banners operations
     */
    @JvmStatic
    fun EnableBanner() = adsApi.enableBanner()

    /**
     * Enable all interstitial ads operations
     */
    @JvmStatic
    fun EnableInterstitial() {
        synchronized(interstitialLock) {
            adsApi.start()
            // Repeated Enable calls keep the existing subscription instead of stacking duplicate
            // callbacks.
            if (interstitialDisposable == null) {
                loadInterstitial()
            }
        }
    }

    /**
     * Only called from EnableInterstitial while it holds interstitialLock, which guards this field
     * write.
     */
    private fun loadInterstitial() {
        interstitialDisposable =
            adsApi.events.observeOn(UnitySchedulers).map(PluginStateMapper(0)).subscribeBy(
                onError = { synchronized(interstitialLock) { interstitialDisposable = null } },
                onNext = { PluginEventSender(0)(it) }
            )
    }

    /**
     * Enable all rewarded ads operations
     */
    @JvmStatic
    fun EnableRewarded() {
        synchronized(rewardedLock) {
            adsApi.enableRewarded()
            // Repeated Enable calls keep the existing subscription instead of stacking duplicate
            // callbacks.
            if (rewardedDisposable == null) {
                loadRewarded()
            }
        }
    }

    /**
     * Only called from EnableRewarded while it holds rewardedLock, which guards this field write.
     */
    private fun loadRewarded() {
        rewardedDisposable =
            adsApi.asRewardedObservable().observeOn(UnitySchedulers).map(InterstitialStateMapper(0)).subscribeBy(
                onError = { synchronized(rewardedLock) { rewardedDisposable = null } },
                onNext = UnityCallback("EARewardedStateChanged")
            )
    }

    /**
     * Get current banner height in physical pixels.
     *
     * @return height in pixels
     */
    @JvmStatic
    fun GetBannerHeight(): Int = adsApi.getBannerHeight()

    /**
     * Return current height in physical pixels of a banner, that would be displayed in given height.
     *
     * @param availableHeight container height in physical pixels
     * @return computed banner height
     */
    @JvmStatic
    fun GetBannerHeight(@Px availableHeight: Int): Int = adsApi.calculateBannerHeight(availableHeight)

    /**
     * Gets last anr time interval
     *
     * @return anr time interval
     */
    @JvmStatic
    fun GetLastAnrTimeInterval(): Long = adsApi.getLastAnrTimestamp()

    /**
     * Gets last crash time interval
     *
     * @return crash time interval
     */
    @JvmStatic
    fun GetLastCrashTimeInterval(): Long = adsApi.getLastCrashTimestamp()

    /**
     * Hide banner
     */
    @JvmStatic
    fun HideBanner() = adsApi.hideBanner()

    /**
     * If interstitial cached
     */
    @JvmStatic
    fun IsInterstitialCached(placement: String): Boolean = adsApi.shouldHideButton(placement)

    /**
     * If interstitial ready
     */
    @JvmStatic
    fun IsInterstitialReady(placement: String): Boolean = adsApi.isReady(placement)

    /**
     * If rewarded video cached
     */
    @JvmStatic
    fun IsRewardedCached(placement: String): Boolean = adsApi.isRewardedReady(placement)

    /**
     * Set screen
     */
    @JvmStatic
    fun SetAppScreen(screenName: String?) = adsApi.trackEvent(screenName)

    /**
     * Set level attempt
     */
    @JvmStatic
    fun SetLevelAttempt(levelAttempt: Int) = adsApi.setLevelAttempt(levelAttempt)

    /**
     * Set whether remove ads was purchased
     */
    @JvmStatic
    fun SetRemoveAdsPurchased(purchased: Boolean) = adsApi.setAdsEnabled(!purchased)

    /**
     * Show banner for placement at given position
     */
    @JvmStatic
    fun ShowBanner(
        placement: String,
        position: String
    ) = adsApi.showBanner(placement, BannerPosition.parse(position), 0)

    /**
     * Show banner for placement at given position and offset
     */
    @JvmStatic
    fun ShowBanner(
        placement: String,
        position: String,
        @Px verticalOffsetPx: Int
    ) =
        adsApi.showBanner(placement, BannerPosition.parse(position), verticalOffsetPx)

    /**
     * Show interstitial
     */
    @JvmStatic
    fun ShowInterstitial(placement: String): Boolean = adsApi.isLimited(placement)

    /**
     * Show max mediation debugger
     */
    @JvmStatic
    fun ShowMaxMediationDebugger() = adsApi.showMediationDebugger()

    /**
     * Show rewarded
     */
    @JvmStatic
    fun ShowRewarded(placement: String): Boolean = adsApi.showRewarded(placement)

    /**
     * Track user action
     */
    @JvmStatic
    fun TrackUserAction() = adsApi.trackUserAction()

    /**
     * Update interstitial delay
     */
    @JvmStatic
    fun UpdateInterDelay() = adsApi.stop()
}
