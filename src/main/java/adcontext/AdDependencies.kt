/*
 * Adapts ProviderDependencies to AdNetworkDependencies. Remote config and the Clock come from its
 * common part. getClock returns the shared Analytics object as the ConfigurableTracker.
 */
package adcontext

import adnetwork.AdNetworkDependencies
import clock.Clock
import networkcontext.NetworkContext
import providerdeps.ProviderDependencies
import remoteconfig.RemoteConfig
import analytics2.Analytics
import analytics2.ConfigurableTracker

internal class AdDependencies(
    private val context: NetworkContext,
    private val dependencies: ProviderDependencies
) : AdNetworkDependencies {

    override fun getRemoteConfig(): RemoteConfig =
        dependencies.common.getRemoteConfig()

    override fun getCalendar(): Clock =
        dependencies.common.getCalendar()

    override fun getClock(): ConfigurableTracker =
        Analytics
}
