/*
 * Applies a single AdsConfig by splitting it into sections and handing each section to the
 * component or storage that owns it. The class is itself an (AdsConfig) -> Unit, so it can be
 * passed wherever a config consumer function is expected. invoke runs in a fixed order: it reports
 * the mediation network, then sets test, session and storage settings, then the banner,
 * interstitial and rewarded configs, then analytics, then the remaining storages. It finishes with
 * the price ceiling controller and the interstitial settings holder. All state is shared only
 * through the injected components and storages.
 */
package ads.manager

import abtest.AbTestStorage
import ads.config2.AdsConfig
import adsstorage.AdsSessionStorage
import adsstorage.MediationStorage
import analytics2.Analytics as AttributionTracker
import ads.banner.BannerConfig
import bannerintegration.BannerIntegrationStorage
import android.app.Application as AdsManagerContext
import events.EventSettingsStorage
import renmevan.RenmeVanStorage
import ads.interstitial.InterstitialConfig
import privacy.PrivacyStorage
import revenue.PostBidStorage
import rewardedads.RewardedAdsConfig
import storage.SessionStorage
import user.UserStorage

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
        // The mediation network name is read through mediatorNetwork.network and is reported to
        // attribution before any other component sees the config.
        val network = config.mediatorNetwork.network.networkName
        AttributionTracker.setMediation(network)

        components.testModeManager.testingConfig = config.testingConfig
        // Session id and session version are packed into one SessionStorage.Settings, so both
        // values are applied together.
        sessionStorage.applyConfig(SessionStorage.Settings(config.sessionId, config.sessionVersion))
        adsSessionStorage.applyConfig(config.storageConfig)

        applyBannerConfig(config.bannerConfig)
        applyInterstitialConfig(config.interstitialConfig)
        applyRewardedConfig(config.rewardedConfig)

        // Both the analytics config and the mediator network are set on the same analytics
        // component within one apply block.
        components.analytics.apply {
            analyticsConfig = config.analyticsConfig
            mediatorHolder.mediatorNetwork = config.mediatorNetwork
        }

        bannerIntegrationStorage.applyConfig(config.bannerSettings)
        userStorage.applyConfig(config.userSettings)
        privacyStorage.applyConfig(config.privacySettings)
        // mediationStorage receives dalvaVelSettings and dalvaVelStorage receives revenueSettings;
        // keep the pairing exactly as written when editing this list.
        mediationStorage.applyConfig(config.dalvaVelSettings)
        abtestStorage.applyConfig(config.abtestSettings)
        renmevanStorage.applyConfig(config.renmeVanSettings)
        dalvaVelStorage.applyConfig(config.revenueSettings)
        eventSettingsStorage.applyConfig(config.eventSettings)

        // The price ceiling controller receives the whole config rather than a single section.
        components.priceCeilingController.config = config
        // The settings holder receives values derived by getSettings from the interstitial
        // section, in addition to the raw section assigned to the interstitial component earlier.
        components.interstitialSettingsHolder.settings = config.interstitialConfig.getSettings()
    }

    private fun applyBannerConfig(config: BannerConfig) {
        components.banner.config = config
    }

    private fun applyInterstitialConfig(config: InterstitialConfig) {
        components.interstitial.config = config
    }

    private fun applyRewardedConfig(config: RewardedAdsConfig) {
        components.rewarded.config = config
    }
}
