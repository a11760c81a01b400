package networkconfig

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

/**
 * Config of one ad network: whether it is on at all and for a given ad type and provider.
 */
interface AdNetworkConfig {
    val isEnabled: Boolean

    val adNetwork: AdNetwork

    fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean
}
