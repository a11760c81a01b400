package ads.settings

import com.lorrafen.ads.AdNetwork

/**
 * Which ad networks are enabled, in a primary and a secondary list.
 */
class AdNetworkSettings(
    val primaryNetworks: Set<AdNetwork>,
    val primaryEnabled: Boolean,
    val secondaryNetworks: Set<AdNetwork>,
    val secondaryEnabled: Boolean,
)
