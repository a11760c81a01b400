package adunit

/**
 * Ad unit id with the kind of unit it is.
 */
data class AdUnit(val adUnitId: String, val adUnitType: AdUnitType)
