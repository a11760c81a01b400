package handlers

import io.reactivex.functions.Predicate
import region.Region

/**
 * Passes a region once it is known.
 */
class RegionHandlers : Predicate<Region> {
    override fun test(region: Region): Boolean = region != Region.UNKNOWN
}
