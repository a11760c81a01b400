package max

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationNetworkPolicy
import mediation.MediatorConfig

data class MaxMediatorConfig(
    override val isEnabled: Boolean,
    override val banner: MaxBannerConfig,
    override val interstitial: MaxAdUnitConfig,
    override val rewarded: MaxAdUnitConfig,
    val extras: Map<String, String>,
    val bannerNetworks: Set<AdNetwork>,
    val interstitialNetworks: Set<AdNetwork>,
    val rewardedNetworks: Set<AdNetwork>,
    val isTestMode: Boolean,
    val mrec: MaxAdUnitConfig,
    val appOpen: MaxAdUnitConfig,
) : MaxConfig, MediatorConfig {

    override val mediator: MediationNetworkPolicy
        get() = MediationNetworkPolicy.ApplovinMaxPolicy

    /** The extra parameters each MAX banner view takes: the network's, then the banner's. */
    fun getExtraParameters(): Map<String, String> = extras + banner.extras
}
