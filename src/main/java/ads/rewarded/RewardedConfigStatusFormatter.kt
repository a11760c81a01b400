package ads.rewarded

import ads.config2.AdsConfig
import ads.config2.ConfigStatusFormatter
import ads.config2.stateLabel
import ads.easyads.logging.EasyAdsLogger

class RewardedConfigStatusFormatter : ConfigStatusFormatter() {
    override fun applyConfig(config: AdsConfig) {
        EasyAdsLogger.info { "[RewardedConfig] ${stateLabel(config.rewardedConfig.isEnabled)}" }
    }
}
