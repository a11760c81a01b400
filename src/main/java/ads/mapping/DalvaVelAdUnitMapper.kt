package ads.mapping

import adunit.AdUnitConfig
import com.lorrafen.ads.AdType
import configdto.NetworkDto
import configdto.NetworksDto
import configdto.RemoteConfigGroup
import mediation.DalvaVelAdUnitConfig
import pricemapping.mapAdPrice

/**
 * Maps one network's post-bid ad units for one ad type. They are on when the mediator's ad unit
 * of that type is on and at least one ad unit is given.
 */
class DalvaVelAdUnitMapper(
    private val adType: AdType,
    private val network: (NetworksDto) -> NetworkDto?,
) {
    fun map(ads: RemoteConfigGroup?, mediatorAdUnit: AdUnitConfig): DalvaVelAdUnitConfig {
        val networkDto = ads?.networks?.let(network)
        val dto = when (adType) {
            AdType.BANNER -> networkDto?.banner
            AdType.INTERSTITIAL -> networkDto?.interstitial
            AdType.REWARDED -> networkDto?.rewarded
        }
        val adUnits = toTreeMap(dto?.adUnits)
        return DalvaVelAdUnitConfig(adUnits, mapAdPrice(ads, dto, adType), mediatorAdUnit.isEnabled && adUnits.isNotEmpty())
    }
}
