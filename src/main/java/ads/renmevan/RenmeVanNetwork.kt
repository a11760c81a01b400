/*
 * Supplies the DalvaVelConfig taken from the wrapper's config for this network provider.
 */
package ads.renmevan

import config.DalvaVelConfig
import provider.NetworkProvider
import wrapper.NetworkWrapper

internal class RenmeVanNetwork(appToken: NetworkWrapper) : NetworkProvider(appToken) {
    override fun dalvaVelConfig(): DalvaVelConfig = wrapper.config().dalvaVelConfig()
}
