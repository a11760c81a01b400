package cycle

import ads.banner.BannerAd
import mediation.MediatorResult

/**
 * Told how a banner load cycle ends, so the next load can be planned.
 */
interface AdCycleListener {
    fun onAdCycleSucceeded()

    fun onMediatorFinished(result: MediatorResult<BannerAd>?)

    fun scheduleRetry(fatalError: Boolean)

    fun schedulePrecacheDalvaVel()
}
