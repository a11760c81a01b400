/*
 * Supplies a fixed ad configuration that reports itself disabled, with an empty ad unit id, no
 * partner load timeouts and the ApplovinMax mediation policy, whichever constructor is called.
 */
package app.ads.spenttime

import adsettings.AdSettings
import adunit.AdUnitConfig
import utils.AssetReader
import com.lorrafen.ads.MediationNetworkPolicy

class DisabledAdConfig : AdUnitConfig, AdSettings {
    constructor(assetReader: AssetReader)

    constructor()

    override val partnerLoadTimeOut: Map<String, Long> = emptyMap()
    override val mediatorNetwork: MediationNetworkPolicy = MediationNetworkPolicy.ApplovinMaxPolicy
    override val adUnitId: String = ""
    override val isEnabled: Boolean = false
}
