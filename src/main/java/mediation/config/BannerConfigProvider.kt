/*
 * Reads banner ad units from the Inneractive section as a map sorted by ascending Double key, for
 * example 0.1 before 0.5, and returns null if any part of the path is missing.
 */
package mediation.config

import com.lorrafen.ads.AdType
import configdto.RemoteConfigGroup
import java.util.SortedMap

class BannerConfigProvider(
    adType: AdType
) : AbstractMediationConfigProvider(adType) {

    override fun getPriceFloors(rcc: RemoteConfigGroup?): SortedMap<Double, String>? {
        return rcc?.networks?.inneractive?.banner?.adUnits?.toSortedMap()
    }
}
