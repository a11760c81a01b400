package ads.config2

import com.lorrafen.ads.MediationNetworkPolicy

class MediatorNetworkHolder(
    config: AdsConfig
) {

    /**
     * Captured once at construction; later configs do not change it.
     */
    val mediatorNetwork: MediationNetworkPolicy = config.mediatorNetwork
}
