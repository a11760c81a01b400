package dalvavel

import adunit.AdUnitConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import configdto.NetworkDto
import configdto.RemoteConfigGroup
import pricemapping.mapAdPrice
import java.util.SortedMap

/**
 * Base of the mappers that read one post-bid network's config for one ad type from the remote
 * config.
 */
abstract class DalvaVelConfigMapper<T : DalvaVelConfig> {

    abstract val adNetwork: AdNetwork

    abstract fun getAdType(): AdType

    /**
     * The network's ad type is on when the mediator's ad unit of that type is on and at least one
     * price floor is given.
     */
    fun checkEnabled(rcc: RemoteConfigGroup?, mediatorConfig: AdUnitConfig, priceFloors: SortedMap<Double, String>): Boolean =
        mediatorConfig.isEnabled && priceFloors.isNotEmpty()
}

/**
 * The auction place of the network's [adType] in its post-bid [settings].
 */
fun createAdapterConfig(rcc: RemoteConfigGroup?, settings: NetworkDto?, adType: AdType): AuctionConfig {
    val adTypeSettings = when (adType) {
        AdType.BANNER -> settings?.banner
        AdType.INTERSTITIAL -> settings?.interstitial
        AdType.REWARDED -> settings?.rewarded
    }
    return mapAdPrice(rcc, adTypeSettings, adType)
}
