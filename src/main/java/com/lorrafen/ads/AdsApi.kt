package com.lorrafen.ads

import api.AdSizeApi
import api.ConsentApi
import banner.BannerAdApi
import io.reactivex.Observable
import io.reactivex.subjects.CompletableSubject
import com.lorrafen.ads.unity.InitStatus
import ads.interstitial2.CloseButtonController
import preferences.PreferencesApi
import rewarded.RewardedAdHost
import app.analytics.stability.StabilityTimestamps
import tracking.AnalyticsApi

/**
 * Represents public Ads API.
 */
interface AdsApi : BannerAdApi, CloseButtonController, RewardedAdHost, AnalyticsApi,
    StabilityTimestamps, ConsentApi, AdSizeApi, PreferencesApi {

    /**
     * Returns the same instance on every call. AdsManager's ANR trigger waits for it to complete.
     */
    fun getInitCompletable(): CompletableSubject

    /**
     * Opens the AppLovin mediation debugger.
     */
    fun showMediationDebugger()

    /**
     * Emits the init outcome once the ads init has finished.
     */
    val initStatus: Observable<InitStatus>

    /**
     * Stores the game's current level attempt.
     */
    fun setLevelAttempt(levelAttempt: Int)

    /**
     * Counts a user action of the game.
     */
    fun trackUserAction()
}
