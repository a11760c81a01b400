/*
 * Base adapter for the OguryDalvaVel network. It reports a fixed AdNetwork, takes enablement and
 * the price-to-ad-unit map from a config that each subclass must supply, and asks the injected SDK
 * whether it is initialized.
 */
package app.adnetwork.ogury

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Price
import ogurysdk.OguryDalvaVelSdk
import oguryconfig.OguryDalvaVelConfig
import adapters.AdapterBase
import java.util.SortedMap

/**
 * OguryDalvaVel base adapter.
 */
internal abstract class OguryDalvaVelAdapter(
    private val sdk: OguryDalvaVelSdk
) : AdapterBase<String>() {

    override val adNetwork: AdNetwork
        get() = AdNetwork.OguryDalvaVel

    /**
     * Keyed and ordered by Price, and a price may map to a null ad unit.
     */
    override val priceSettings: SortedMap<Price, String?>
        get() {
            return config.adUnits
        }

    override val isEnabled: Boolean
        get() = config.isEnabled

    override val isInitialized: Boolean
        get() = sdk.isInitialized()

    abstract override val config: OguryDalvaVelConfig

}
