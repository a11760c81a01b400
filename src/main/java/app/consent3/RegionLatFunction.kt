package app.consent3

import region.Region

/**
 * Creates a pair [Region] and [Boolean] (whether lat is enabled)
 */
class RegionLatFunction : (Region, Boolean) -> Pair<Region, Boolean> {
    /**
     * Pairs the two values as given, with no change or check.
     */
    override fun invoke(p1: Region, p2: Boolean): Pair<Region, Boolean> = (p1 to p2)
}
