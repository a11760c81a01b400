package controllerdi

import adconfig.AdConfigManager
import app.lifecycle.application.ApplicationTracker
import app.storage.SettingsStore
import clock.Clock
import connectivity.ConnectionManager
import lifecycle.activity.ActivityTracker
import rewarded.CacheStats
import rewarded.CacheTimer
import rewarded.FailureTracker
import rewarded.LanviTecRewardedProvider
import rewarded.RewardedAdConfig
import rewarded.RewardedAnalytics
import rewarded.RewardedDalvaVel
import rewarded.RewardedImpressionTracker
import rewarded.RewardedMediator
import rewarded.RewardedSwitches
import rewarded.ThreadCounter

class RewardedControllerDi(
    val switches: RewardedSwitches,
    val impressionTracker: RewardedImpressionTracker,
    val cacheTimer: CacheTimer,
    val mediator: RewardedMediator,
    val dalvaVelProvider: RewardedDalvaVel,
    val lanviTecProvider: LanviTecRewardedProvider,
    val analytics: RewardedAnalytics,
    val cacheStats: CacheStats,
    val connectivity: ConnectionManager,
    val appState: ApplicationTracker,
    val activityTracker: ActivityTracker,
    val threadCounter: ThreadCounter,
    val preferences: SettingsStore,
    val failureTracker: FailureTracker,
    val adConfigProvider: AdConfigManager,
    val initialConfig: RewardedAdConfig,
    val clock: Clock
)
