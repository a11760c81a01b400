package adunit

import adunitmodel.AdUnit

/**
 * Source of ad unit.
 */
interface AdUnitSource {

    /**
     * Ad unit to use.
     */
    fun getAdUnit(): AdUnit?
}
