package ads.manager

import abtest.AbTestStorage
import ads.config2.AdsConfig
import adsstorage.AdsSessionStorage
import adsstorage.MediationStorage
import attribution.AttributionTracker
import banner.BannerConfig
import bannerintegration.BannerIntegrationStorage
import core.AdsManagerContext
import events.EventSettingsStorage
import renmevan.RenmeVanStorage
import interstitial.InterstitialConfig
import privacy.PrivacyStorage
import revenue.PostBidStorage
import rewarded.RewardedConfig
import storage.SessionStorage
import user.UserStorage

/**
 * Applies one AdsConfig to every component and storage. Used as a plain function of the config.
 */
class AdsConfigApplier(
    context: AdsManagerContext,
    private val components: AdsManagerComponent,
    private val sessionStorage: SessionStorage,
    private val adsSessionStorage: AdsSessionStorage,
    private val bannerIntegrationStorage: BannerIntegrationStorage,
    private val userStorage: UserStorage,
    private val privacyStorage: PrivacyStorage,
    private val mediationStorage: MediationStorage,
    private val abtestStorage: AbTestStorage,
    private val renmevanStorage: RenmeVanStorage,
    private val dalvaVelStorage: PostBidStorage,
    private val eventSettingsStorage: EventSettingsStorage
) : (AdsConfig) -> Unit {

    override fun invoke(config: AdsConfig) {
        // The mediator network name goes to attribution before any component or storage receives
        // its part of the config.
        val network = config.getMediatorNetwork().network.networkName
        AttributionTracker.setMediation(network)

        components.testModeManager.testingConfig = config.getTestingConfig()
        // The session id and version are combined into one Settings value before they reach
        // session storage.
        sessionStorage.applyConfig(SessionStorage.Settings(config.getSessionId(), config.getSessionVersion()))
        adsSessionStorage.applyConfig(config.getStorageConfig())

        applyBannerConfig(config.getAppConfig())
        applyInterstitialConfig(config.getInterstitialConfig())
        applyRewardedConfig(config.getRewardedConfig())

        components.analytics.apply {
            analyticsConfig = config.getAnalyticsConfig()
            // Analytics gets the same mediator network object whose name was sent to attribution
            // above.
            mediatorHolder.mediatorNetwork = config.getMediatorNetwork()
        }

        bannerIntegrationStorage.applyConfig(config.getBannerSettings())
        userStorage.applyConfig(config.getUserSettings())
        privacyStorage.applyConfig(config.getPrivacySettings())
        mediationStorage.applyConfig(config.getDalvaVelSettings())
        abtestStorage.applyConfig(config.getAbtestSettings())
        renmevanStorage.applyConfig(config.getRenmeVanSettings())
        dalvaVelStorage.applyConfig(config.getRevenueSettings())
        eventSettingsStorage.applyConfig(config.getEventSettings())

        // The price ceiling controller gets the whole config, not just one section of it.
        components.priceCeilingController.config = config
        // The interstitial config is read a second time here. The component got the full config,
        // and the holder gets only its settings.
        components.interstitialSettingsHolder.settings = config.getInterstitialConfig().getSettings()
    }

    private fun applyBannerConfig(config: BannerConfig) {
        components.banner.config = config
    }

    private fun applyInterstitialConfig(config: InterstitialConfig) {
        components.interstitial.config = config
    }

    private fun applyRewardedConfig(config: RewardedConfig) {
        components.rewarded.config = config
    }
}
