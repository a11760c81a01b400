package app.privatra

import ads.banner.BannerConfig
import ads.banner2.BannerAnalytics
import ads.banner2.BannerEnabledState
import ads.banner2.BannerSettings
import ads.banner2.BannerSizeCalculator
import ads.banner2.CustomFloorProvider
import ads.banner2.ThreadCounter
import ads.banner2.ViewAttachListener
import ads.banner2.ViewVisibilityListener
import ads.utils.AdApplicationTracker
import app.session.SessionTracker
import connectivity.ConnectionManager
import cyclefactory.BannerCycleFactory
import dalvavel.DalvaVelProvider
import lifecycle.activity.ActivityTracker
import mediator.MediatorManager
import retry.RetryBackoff

/**
 * What the banner controller is built from.
 */
class BannerControllerDi internal constructor(
    val applicationTracker: AdApplicationTracker,
    val activityTracker: ActivityTracker,
    val connectionManager: ConnectionManager,
    val mediator: MediatorManager,
    val attachListener: ViewAttachListener,
    val visibilityListener: ViewVisibilityListener,
    val analyticsReporter: BannerAnalytics,
    val retryDelay: RetryBackoff,
    val enabledState: BannerEnabledState,
    val threadLimiter: ThreadCounter,
    val sizeCalculator: BannerSizeCalculator,
    val dalvaVelManager: DalvaVelProvider,
    val customFloorProvider: CustomFloorProvider,
    val settings: BannerSettings,
    val config: BannerConfig,
    val sessionTracker: SessionTracker,
    internal val adCycleDi: BannerCycleFactory,
    internal val dalvaVelDi: BannerCycleFactory,
)
