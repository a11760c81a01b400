package mediation.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import solrorel.InneractiveDalvaVelConfig
import ads.mediator.config.MediatorConfig
import dalvavel.DalvaVelConfigMapper
import dalvavel.createAdapterConfig
import remoteconfig.RemoteConfigGroup
import utils.toTreeMap
import java.util.SortedMap

/**
 * Builds the Inneractive post-bid config for one ad type. Subclasses only choose which price-floor
 * map to read.
 */
abstract class AbstractMediationConfigProvider(
    private val adType: AdType
) : DalvaVelConfigMapper<InneractiveDalvaVelConfig>() {

    override val adNetwork: AdNetwork.Inneractive = AdNetwork.Inneractive

    override fun getAdType(): AdType = adType

    fun createConfig(
        rcc: RemoteConfigGroup?,
        mediatorConfig: MediatorConfig
    ): InneractiveDalvaVelConfig {
        val priceFloors = getPriceFloors(rcc)
        val priceFloorsMap = toTreeMap(priceFloors)

        // The enabled check receives the converted floor map, so the floors must be read and
        // converted first.
        val enabled = checkEnabled(rcc, mediatorConfig, priceFloorsMap)
        // The template id comes from the same post-bid settings section as the price floors.
        val templateId = rcc?.dalvaVelConfig?.inneractiveConfig?.dalvaVelSettings
        val adSettings = createAdapterConfig(rcc, templateId, getAdType())
        return InneractiveDalvaVelConfig(priceFloorsMap, adSettings, enabled)
    }

    abstract fun getPriceFloors(rcc: RemoteConfigGroup?): SortedMap<Double, String>?
}
