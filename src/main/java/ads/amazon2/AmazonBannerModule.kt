/*
 * Bid module whose moduleConfig comes from AmazonBannerComponent, not from configProvider.
 */
package ads.amazon2

import config.ModuleConfig
import modules.BidModule

class AmazonBannerModule(
    configProvider: ModuleConfig,
) : BidModule(
    configProvider,
) {
    override fun moduleConfig() = AmazonBannerComponent.get().amazonModuleConfig()
}
