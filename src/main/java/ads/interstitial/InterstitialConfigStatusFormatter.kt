package ads.interstitial

import ads.config2.AdsConfig
import ads.config2.ConfigStatusFormatter
import ads.config2.stateLabel
import ads.easyads.logging.EasyAdsLogger

class InterstitialConfigStatusFormatter : ConfigStatusFormatter() {
    override fun applyConfig(config: AdsConfig) {
        EasyAdsLogger.info { "[InterstitialConfig] ${stateLabel(config.interstitialConfig.isEnabled)}" }
    }
}
