/*
 * Concrete AdsConfig whose network, format, consent and testing parts all come from the
 * constructor. The session and storage settings are not parameters; each instance creates them
 * with default constructors and fixed zero session numbers. Equality, hashing and the string form
 * cover only the 21 constructor values. This matters to AdsConfigManager, which skips applying a
 * config that equals the previous one.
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
import testing.TestingConfigImpl
import unity.UnityConfig
import user.UserStorage
import yandex.YandexConfig

/**
 * The class is final, so equals below only ever matches another AdsConfigImpl.
 */
class AdsConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorNetwork: MediationNetworkPolicy,
    override val maxConfig: MaxConfig,
    override val levelPlayConfig: LevelPlayConfig,
    override val adMobConfig: AdMobConfig,
    override val prebidConfig: PrebidConfig,
    override val bidMachineConfig: BidMachineConfig,
    override val levelPlayDalvaVelConfig: LevelPlayDalvaVelConfig,
    override val unityConfig: UnityConfig,
    override val yandexConfig: YandexConfig,
    override val amazonConfig: AmazonConfig,
    override val smaatoConfig: SmaatoConfig,
    override val inneractiveConfig: InneractiveConfig,
    override val maxDalvaVelConfig: MaxPostBidConfig,
    override val pubnativeConfig: PubnativeConfig,
    override val bannerConfig: BannerConfig,
    override val interstitialConfig: InterstitialConfig,
    override val rewardedConfig: RewardedAdsConfig,
    override val adQualityConfig: AdQualityConfig,
    override val consentConfig: ConsentConfig,
    override val testingConfig: TestingConfigImpl,
) : AdsConfig {

    /**
     * A new default Settings object is built per instance, so two configs never share these
     * objects even when they are equal.
     */
    override val analyticsConfig = AdsManagerComponent.Analytics.Settings()
    override val sessionId = 0
    override val sessionVersion = 0
    override val storageConfig = AdsSessionStorage.Settings()
    override val bannerSettings = BannerIntegrationStorage.Settings()
    override val userSettings = UserStorage.Settings()
    override val privacySettings = PrivacyStorage.Settings()
    override val dalvaVelSettings = MediationStorage.Settings()
    override val abtestSettings = AbTestStorage.Settings()
    override val renmeVanSettings = RenmeVanStorage.Settings()
    override val revenueSettings = PostBidStorage.Settings()
    override val eventSettings = EventSettingsStorage.Settings()

    /**
     * The twelve settings fields are left out, so two configs that match on all constructor values
     * count as equal. With distinctUntilChanged in AdsConfigManager, such a config is not
     * re-applied to the formatters. Each sub-config comparison relies on that type's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other AdsConfig implementation is rejected here, even with identical values.
        if (other !is AdsConfigImpl) return false

        if (isEnabled != other.isEnabled) return false
        if (mediatorNetwork != other.mediatorNetwork) return false
        if (maxConfig != other.maxConfig) return false
        if (levelPlayConfig != other.levelPlayConfig) return false
        if (adMobConfig != other.adMobConfig) return false
        if (prebidConfig != other.prebidConfig) return false
        if (bidMachineConfig != other.bidMachineConfig) return false
        if (levelPlayDalvaVelConfig != other.levelPlayDalvaVelConfig) return false
        if (unityConfig != other.unityConfig) return false
        if (yandexConfig != other.yandexConfig) return false
        if (amazonConfig != other.amazonConfig) return false
        if (smaatoConfig != other.smaatoConfig) return false
        if (inneractiveConfig != other.inneractiveConfig) return false
        if (maxDalvaVelConfig != other.maxDalvaVelConfig) return false
        if (pubnativeConfig != other.pubnativeConfig) return false
        if (bannerConfig != other.bannerConfig) return false
        if (interstitialConfig != other.interstitialConfig) return false
        if (rewardedConfig != other.rewardedConfig) return false
        if (adQualityConfig != other.adQualityConfig) return false
        if (consentConfig != other.consentConfig) return false
        if (testingConfig != other.testingConfig) return false

        return true
    }

    /**
     * Folds the same 21 fields as equals in the same order, so equal configs hash equally. Boolean
     * true hashes to 1231, so the second step gives 31 * 1231 = 38161 plus the policy's hash.
     * Later steps overflow Int and wrap silently, which is harmless for a hash.
     */
    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + mediatorNetwork.hashCode()
        result = 31 * result + maxConfig.hashCode()
        result = 31 * result + levelPlayConfig.hashCode()
        result = 31 * result + adMobConfig.hashCode()
        result = 31 * result + prebidConfig.hashCode()
        result = 31 * result + bidMachineConfig.hashCode()
        result = 31 * result + levelPlayDalvaVelConfig.hashCode()
        result = 31 * result + unityConfig.hashCode()
        result = 31 * result + yandexConfig.hashCode()
        result = 31 * result + amazonConfig.hashCode()
        result = 31 * result + smaatoConfig.hashCode()
        result = 31 * result + inneractiveConfig.hashCode()
        result = 31 * result + maxDalvaVelConfig.hashCode()
        result = 31 * result + pubnativeConfig.hashCode()
        result = 31 * result + bannerConfig.hashCode()
        result = 31 * result + interstitialConfig.hashCode()
        result = 31 * result + rewardedConfig.hashCode()
        result = 31 * result + adQualityConfig.hashCode()
        result = 31 * result + consentConfig.hashCode()
        result = 31 * result + testingConfig.hashCode()
        return result
    }

    /**
     * Only constructor values appear; the settings fields are omitted from logs built from this
     * string.
     */
    override fun toString(): String {
        return "AdsConfigImpl(isEnabled=$isEnabled, mediatorNetwork=$mediatorNetwork, maxConfig=$maxConfig, levelPlayConfig=$levelPlayConfig, adMobConfig=$adMobConfig, prebidConfig=$prebidConfig, bidMachineConfig=$bidMachineConfig, levelPlayDalvaVelConfig=$levelPlayDalvaVelConfig, unityConfig=$unityConfig, yandexConfig=$yandexConfig, amazonConfig=$amazonConfig, smaatoConfig=$smaatoConfig, inneractiveConfig=$inneractiveConfig, maxDalvaVelConfig=$maxDalvaVelConfig, pubnativeConfig=$pubnativeConfig, bannerConfig=$bannerConfig, interstitialConfig=$interstitialConfig, rewardedConfig=$rewardedConfig, adQualityConfig=$adQualityConfig, consentConfig=$consentConfig, testingConfig=$testingConfig)"
    }
}
