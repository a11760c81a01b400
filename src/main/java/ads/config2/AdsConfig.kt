/*
 * Declares the read-only ads configuration that the rest of the ads code consumes. It bundles an
 * enabled flag, the mediation network policy, one sub-config per ad network, per-format configs
 * for banner, interstitial and rewarded ads, ad quality, consent and testing settings, and a block
 * of session and storage settings. AdsConfigManager publishes instances of it to the
 * ConfigStatusFormatter components. MediatorNetworkHolder takes its initial policy from
 * mediatorNetwork.
 */
package ads.config2

import abtest.AbTestStorage
import admob.AdMobConfig
import adquality.AdQualityConfig
import ads.manager.AdsManagerComponent
import adsstorage.AdsSessionStorage
import adsstorage.MediationStorage
import bannerintegration.BannerIntegrationStorage
import events.EventSettingsStorage
import ads.banner.BannerConfig
import ads.interstitial.InterstitialConfig
import amazon.AmazonConfig
import bidmachine.BidMachineConfig
import com.lorrafen.ads.MediationNetworkPolicy
import consent.ConsentConfig
import inneractive.InneractiveConfig
import levelplay.LevelPlayConfig
import levelplay.LevelPlayDalvaVelConfig
import max.MaxConfig
import max.MaxPostBidConfig
import prebid.PrebidConfig
import privacy.PrivacyStorage
import pubnative.PubnativeConfig
import renmevan.RenmeVanStorage
import revenue.PostBidStorage
import rewardedads.RewardedAdsConfig
import smaato.SmaatoConfig
import testing.TestingConfig
import unity.UnityConfig
import user.UserStorage
import yandex.YandexConfig

interface AdsConfig {
    val isEnabled: Boolean
    /**
     * MediatorNetworkHolder reads this when it is constructed and from each applied config.
     */
    val mediatorNetwork: MediationNetworkPolicy
    val maxConfig: MaxConfig
    val levelPlayConfig: LevelPlayConfig
    val adMobConfig: AdMobConfig
    val prebidConfig: PrebidConfig
    val bidMachineConfig: BidMachineConfig
    val levelPlayDalvaVelConfig: LevelPlayDalvaVelConfig
    val unityConfig: UnityConfig
    val yandexConfig: YandexConfig
    val amazonConfig: AmazonConfig
    val smaatoConfig: SmaatoConfig
    val inneractiveConfig: InneractiveConfig
    /**
     * Typed as MaxPostBidConfig even though the name differs; callers must go by the type.
     */
    val maxDalvaVelConfig: MaxPostBidConfig
    val pubnativeConfig: PubnativeConfig
    val bannerConfig: BannerConfig
    val interstitialConfig: InterstitialConfig
    val rewardedConfig: RewardedAdsConfig
    val adQualityConfig: AdQualityConfig
    val consentConfig: ConsentConfig
    /**
     * AdsConfigImpl narrows this to TestingConfigImpl.
     */
    val testingConfig: TestingConfig

    /*
     * The parts AdsConfigApplier hands to the ads analytics and storages; the remote config this
     * app reads has none of them, so they carry nothing.
     */
    val analyticsConfig: AdsManagerComponent.Analytics.Settings
    /**
     * AdsConfigImpl fixes both session values to 0 and builds every Settings below with its
     * no-argument constructor.
     */
    val sessionId: Int
    val sessionVersion: Int
    val storageConfig: AdsSessionStorage.Settings
    val bannerSettings: BannerIntegrationStorage.Settings
    val userSettings: UserStorage.Settings
    val privacySettings: PrivacyStorage.Settings
    val dalvaVelSettings: MediationStorage.Settings
    val abtestSettings: AbTestStorage.Settings
    val renmeVanSettings: RenmeVanStorage.Settings
    val revenueSettings: PostBidStorage.Settings
    val eventSettings: EventSettingsStorage.Settings
}
