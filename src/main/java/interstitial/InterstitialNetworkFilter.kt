package interstitial

import dalvavel.NetworkProvider
import postbiddeps.DalvaVelDependencies

/**
 * Interstitial networks of the registry that pass the network filter.
 */
internal class InterstitialNetworkFilter(
    registry: InterstitialNetworkRegistry,
    dependencies: DalvaVelDependencies,
) : NetworkProvider<InterstitialNetwork> {

    /**
     * The filter runs once when this object is built; later filter changes do not alter this set.
     */
    override val networks = registry
        .networks
        .filter { dependencies.networkFilter.isEnabled(it.adNetwork) }
        .toSet()
}
