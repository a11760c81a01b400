package adunit

import adunit.AdUnit

/**
 * Source of ad unit.
 */
interface AdUnitSource {

    /**
     * Ad unit to use.
     */
    fun getAdUnit(): AdUnit?
}
