package network.wrapper

import networkconfig.AdNetworkConfig

/**
 * Exposes a read-only current config typed to a specific AdNetworkConfig subtype.
 */
interface ConfigHolder<Config : AdNetworkConfig> {

    val config: Config
}
