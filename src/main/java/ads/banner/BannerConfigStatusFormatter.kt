package ads.banner

import ads.config2.AdsConfig
import ads.config2.ConfigStatusFormatter
import ads.config2.stateLabel
import ads.easyads.logging.EasyAdsLogger

class BannerConfigStatusFormatter : ConfigStatusFormatter() {
    override fun applyConfig(config: AdsConfig) {
        EasyAdsLogger.info { "[BannerConfig] ${stateLabel(config.bannerConfig.isEnabled)}" }
    }
}
