package controllerdi

import ads.interstitial.InterstitialConfig
import ads.interstitial2.InterstitialAdsSettings
import ads.interstitial2.InterstitialAnalytics
import ads.interstitial2.InterstitialCallbacks
import ads.interstitial2.InterstitialDelayManager
import ads.interstitial2.InterstitialSessionTracker
import ads.interstitial2.InterstitialShowTimer
import ads.interstitial2.InterstitialToggle
import ads.interstitial2.LanviTecInterstitialProvider
import ads.interstitial2.LevelAttemptLimiter
import ads.interstitial2.UserActionLimiter
import app.lifecycle.application.ApplicationTracker
import connectivity.ConnectionManager
import lifecycle.activity.ActivityTracker
import priceceiling.PriceCeilingController

class InterstitialControllerDi(
    val toggle: InterstitialToggle,
    val lanviTecProvider: LanviTecInterstitialProvider,
    val analytics: InterstitialAnalytics,
    val showTimer: InterstitialShowTimer,
    val callbacks: InterstitialCallbacks,
    val connectionManager: ConnectionManager,
    val applicationTracker: ApplicationTracker,
    val activityTracker: ActivityTracker,
    val adsSettings: InterstitialAdsSettings,
    val levelAttemptLimiter: LevelAttemptLimiter,
    val userActionLimiter: UserActionLimiter,
    val interDelayManager: InterstitialDelayManager,
    val sessionTracker: InterstitialSessionTracker,
    var config: InterstitialConfig,
    val priceCeiling: PriceCeilingController
)
