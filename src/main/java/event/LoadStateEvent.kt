package event

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import loadstate.LoadStateRecord

/**
 * A load cycle step: a provider block starting, or with no provider the cycle finishing.
 */
class LoadStateEvent(
    override val type: AdType,
    override val impressionId: String,
    override val provider: AdProvider? = null
) : LoadStateRecord {
    override val network: AdNetwork? = null
    override val creativeId: String = ""
}
