package adcycle

import adevent.AdControllerEvent
import com.lorrafen.analytics.event.EventImpl
import kotlinx.coroutines.flow.Flow

/**
 * Runs the load cycles of the placements: loads, cancels, and gives the cycle of a placement.
 */
interface AdCycleController<A, C, S> {
    fun getAds(): List<A>

    fun isCached(placement: String): Boolean

    fun getCycle(placement: String): AdCycle<A, C, S>?

    fun load()

    fun cancel()

    fun onApplicationStateChanged(state: Int)

    fun getCachedAdsFlow(): Flow<List<A>>

    fun getAdEventsFlow(): Flow<EventImpl>

    fun getControllerEventsFlow(): Flow<AdControllerEvent>
}
