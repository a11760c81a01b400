/*
 * Builds the full set of rewarded adapters once, at construction. Each adapter wraps a
 * RewardedBidProvider made from its own per-network config plus the shared dependencies object.
 * The collection therefore holds nine entries, one per config argument.
 */
package ads.rewarded

import dalvavel.ProviderCollection

class RewardedDalvaVelProviders(
    config: p4.DalvaVelDependencies,
    appLovinConfig: y5.DalvaVelProviderConfig,
    amazonConfig: r6.DalvaVelProviderConfig,
    bigOConfig: r8.DalvaVelProviderConfig,
    bMediaConfig: n7.DalvaVelProviderConfig,
    inMobiConfig: d7.DalvaVelProviderConfig,
    ogurecConfig: x7.DalvaVelProviderConfig,
    vungleConfig: t9.DalvaVelProviderConfig,
    appodealConfig: k9.DalvaVelProviderConfig,
    pangleConfig: da.DalvaVelProviderConfig
) : ProviderCollection<Any> {

    /**
     * setOf keeps insertion order, so iteration follows the listing below. Entries that compare
     * equal would collapse into one.
     */
    override val providers: Set<Any> = setOf(
        y5.RewardedDalvaVelAdapter(z5.RewardedBidProvider(appLovinConfig, config)),
        r6.RewardedDalvaVelAdapter(s6.RewardedBidProvider(amazonConfig, config)),
        r8.RewardedDalvaVelAdapter(s8.RewardedBidProvider(bigOConfig, config)),
        n7.RewardedDalvaVelAdapter(o7.RewardedBidProvider(bMediaConfig, config)),
        d7.RewardedDalvaVelAdapter(ads.dependencies.RewardedBidProvider(inMobiConfig, config)),
        x7.RewardedDalvaVelAdapter(app.ads.support.RewardedBidProvider(ogurecConfig, config)),
        t9.RewardedDalvaVelAdapter(adcontext.RewardedBidProvider(vungleConfig, config)),
        k9.RewardedDalvaVelAdapter(l9.RewardedBidProvider(appodealConfig, config)),
        da.RewardedDalvaVelAdapter(analytics.RewardedBidProvider(pangleConfig, config))
    )
}
