package maxmapping

import ads.config.PlacementAdUnitsConfig
import configdto.MaxAdUnitsDto
import configdto.RemoteConfigGroup
import max.MaxAdUnitConfig

/**
 * A MAX ad unit that is on exactly when it is given.
 */
class MaxAdUnitMapper(private val adUnit: (MaxAdUnitsDto) -> String?) {
    fun map(ads: RemoteConfigGroup?): MaxAdUnitConfig {
        val adUnitId = ads?.networks?.max?.adUnits?.let(adUnit)
        return MaxAdUnitConfig(!adUnitId.isNullOrEmpty(), adUnitId ?: "", emptyMap(), PlacementAdUnitsConfig.DEFAULT)
    }
}
