package cycle

import com.lorrafen.ads.Price

/**
 * Told how a banner load cycle ends, so the next load can be planned.
 */
interface AdCycleListener {
    fun onAdCycleSucceeded()

    fun onMediatorFinished(result: Price?)

    fun scheduleRetry(fatalError: Boolean)

    fun schedulePrecacheDalvaVel()
}
