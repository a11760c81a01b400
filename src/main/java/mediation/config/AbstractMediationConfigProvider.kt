/*
 * Base for per-ad-type mappers that build an InneractiveDalvaVelConfigImpl from a remote config
 * group. Subclasses supply only the price-floor map for their ad type. createConfig then converts
 * that map to a tree map, derives the enabled flag from it together with the mediator config, and
 * builds adapter settings from the Inneractive template id and the ad type.
 */
package mediation.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import solrorel.InneractiveDalvaVelConfigImpl
import adunit.AdUnitConfig
import dalvavel.DalvaVelConfigMapper
import dalvavel.createAdapterConfig
import configdto.RemoteConfigGroup
import ads.mapping.toTreeMap
import java.util.SortedMap

abstract class AbstractMediationConfigProvider(
    private val adType: AdType
) : DalvaVelConfigMapper<InneractiveDalvaVelConfigImpl>() {

    override val adNetwork: AdNetwork.Inneractive = AdNetwork.Inneractive

    override fun getAdType(): AdType = adType

    fun createConfig(
        rcc: RemoteConfigGroup?,
        mediatorConfig: AdUnitConfig
    ): InneractiveDalvaVelConfigImpl {
        // rcc may be null, and subclasses then return null floors, so toTreeMap receives null in
        // that case.
        val priceFloors = getPriceFloors(rcc)
        val priceFloorsMap = toTreeMap(priceFloors)

        val enabled = checkEnabled(rcc, mediatorConfig, priceFloorsMap)
        // The template id is null when rcc, its networks or the Inneractive entry is missing.
        val templateId = rcc?.networks?.inneractive
        val adSettings = createAdapterConfig(rcc, templateId, getAdType())
        return InneractiveDalvaVelConfigImpl(enabled, priceFloorsMap, adSettings)
    }

    /**
     * Implementations return null when any part of their lookup path is missing.
     */
    abstract fun getPriceFloors(rcc: RemoteConfigGroup?): SortedMap<Double, String>?
}
