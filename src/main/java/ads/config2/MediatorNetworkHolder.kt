package ads.config2

import com.lorrafen.ads.MediationNetworkPolicy

class MediatorNetworkHolder(
    config: AdsConfig
) {

    /**
     * Taken at construction; AdsConfigApplier sets it from each applied config.
     */
    var mediatorNetwork: MediationNetworkPolicy = config.mediatorNetwork
}
