/*
 * Returns the AppLovin banner config by casting the provider's config to AdsConfigProvider.Default
 * and reading its banner section.
 */
package applovin.banner

import adsconfig.AdsConfigProvider
import applovin.ApplovinBaseNetwork
import applovin.config.ApplovinAdConfig

class ApplovinBannerConfig(sdk: AdsConfigProvider) : ApplovinBaseNetwork(sdk) {

    override fun getConfig(): ApplovinAdConfig {
        return (configProvider.getConfig() as AdsConfigProvider.Default).applovinConfig.getBannerConfig()
    }
}
