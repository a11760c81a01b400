package app.ads.spenttime

import adsettings.AdSettings
import adunit.AdUnitConfig
import utils.AssetReader
import mediator.MediatorNetwork

/**
 * Every setting is inert: disabled, empty unit id, no partner timeouts, default mediator network.
 */
class DisabledAdConfig : AdUnitConfig, AdSettings {
    constructor(assetReader: AssetReader)

    constructor()

    override val partnerLoadTimeOut: Map<String, Long> = emptyMap()
    override val mediatorNetwork: MediatorNetwork = MediatorNetwork.DEFAULT
    override val adUnitId: String = ""
    override val isEnabled: Boolean = false
}
