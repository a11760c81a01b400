package cyclefactory

import ads.banner2.BannerController
import app.precache.BannerCallbacks
import app.precache.BannerCycle
import app.precache.BannerCycleImpl
import cache.CacheManager
import clock.Clock
import config.AdConfig
import dalvavel.DalvaVelProvider
import events.BannerEvent
import io.reactivex.subjects.PublishSubject
import mediation.Mediator
import rewarded.FailureTracker
import settings.BannerSettings
import size.AdSize

/**
 * Builds the cycles of one AdCycleManager; each cycle gets its own post-bid provider and ad config.
 */
internal class BannerCycleFactory(
    private val adSize: AdSize,
    private val clock: Clock,
    private val mediator: Mediator,
    private val dalvaVelProvider: () -> DalvaVelProvider,
    private val cacheManager: CacheManager,
    private val bannerFlow: PublishSubject<Int>,
    private val adUnit: () -> String,
    private val settings: BannerSettings,
    val failureTracker: FailureTracker,
    private val callbacks: (BannerController) -> BannerCallbacks,
) {

    fun create(cycleId: Int, scope: PublishSubject<BannerEvent>, controller: BannerController): BannerCycle {
        val cycle = BannerCycleImpl(
            adSize, clock, cycleId, mediator, dalvaVelProvider(), cacheManager, bannerFlow,
            callbacks(controller), AdConfig(adUnit), settings, failureTracker,
        )
        cycle.events.subscribe(scope)
        return cycle
    }
}
