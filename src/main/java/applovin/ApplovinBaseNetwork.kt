package applovin

import adconfig.AdConfig
import adnetwork.AdNetworkBase
import applovinsdk.ApplovinSdk
import com.lorrafen.ads.AdNetwork

abstract class ApplovinBaseNetwork(
    protected val sdk: ApplovinSdk,
) : AdNetworkBase<String>() {

    /**
     * Every subclass reports the same ApplovinDalvaVel network; only bidderId and isEnabled vary
     * with each subclass's config.
     */
    private val dalvaVelNetwork: AdNetwork.ApplovinDalvaVel = AdNetwork.ApplovinDalvaVel

    override val bidderId: String
        get() = config.appLovinBidderId

    override val adNetwork: AdNetwork
        get() = dalvaVelNetwork

    override val isEnabled: Boolean
        get() = config.isEnabled

    override val isInitialized: Boolean
        get() = sdk.isInitialized

    override abstract val config: AdConfig
}
