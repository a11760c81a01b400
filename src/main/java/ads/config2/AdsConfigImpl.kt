package ads.config2

import ads.admob.AdMobConfigImpl
import ads.amazon.AmazonConfigImpl
import ads.analytics.AnalyticsConfigImpl
import ads.applovin.ApplovinConfigImpl
import ads.applovin.MaxConfig
import ads.banner.BannerConfig
import ads.bidmachine.BidMachineConfigImpl
import ads.googleadmanager.GoogleAdManagerConfigImpl
import ads.inmobi.InMobiConfigImpl
import ads.inneractive.InneractiveConfigImpl
import ads.interstitial.InterstitialConfigImpl
import ads.ironsource.IronSourceConfigImpl
import ads.ironsource.LevelPlayConfig
import ogury.OguryConfigImpl
import ads.pangle.PangleConfigImpl
import ads.config.PubnativeConfigImpl
import ads.rewarded.RewardedConfig
import testing.TestingConfigImpl
import com.lorrafen.ads.MediationNetworkPolicy

/**
 * Most properties narrow to their Impl types; maxConfig, levelPlayConfig, bannerConfig and
 * rewardedConfig keep the interface types.
 */
class AdsConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorNetwork: MediationNetworkPolicy,
    override val maxConfig: MaxConfig,
    override val levelPlayConfig: LevelPlayConfig,
    override val adMobConfig: AdMobConfigImpl,
    override val amazonConfig: AmazonConfigImpl,
    override val bidMachineConfig: BidMachineConfigImpl,
    override val ironSourceConfig: IronSourceConfigImpl,
    override val inMobiConfig: InMobiConfigImpl,
    override val pubnativeConfig: PubnativeConfigImpl,
    override val googleAdManagerConfig: GoogleAdManagerConfigImpl,
    override val inneractiveConfig: InneractiveConfigImpl,
    override val oguryConfig: OguryConfigImpl,
    override val applovinConfig: ApplovinConfigImpl,
    override val pangleConfig: PangleConfigImpl,
    override val bannerConfig: BannerConfig,
    override val interstitialConfig: InterstitialConfigImpl,
    override val rewardedConfig: RewardedConfig,
    override val analyticsConfig: AnalyticsConfigImpl,
    override val testingConfig: TestingConfigImpl,
) : AdsConfig {

    /**
     * Structural equality over all twenty properties. A property added to the constructor must
     * also be added here, to hashCode and to toString, or the three will disagree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another AdsConfigImpl can be equal; another AdsConfig implementation holding the
        // same values is not.
        if (other !is AdsConfigImpl) return false

        if (isEnabled != other.isEnabled) return false
        if (mediatorNetwork != other.mediatorNetwork) return false
        if (maxConfig != other.maxConfig) return false
        if (levelPlayConfig != other.levelPlayConfig) return false
        if (adMobConfig != other.adMobConfig) return false
        if (amazonConfig != other.amazonConfig) return false
        if (bidMachineConfig != other.bidMachineConfig) return false
        if (ironSourceConfig != other.ironSourceConfig) return false
        if (inMobiConfig != other.inMobiConfig) return false
        if (pubnativeConfig != other.pubnativeConfig) return false
        if (googleAdManagerConfig != other.googleAdManagerConfig) return false
        if (inneractiveConfig != other.inneractiveConfig) return false
        if (oguryConfig != other.oguryConfig) return false
        if (applovinConfig != other.applovinConfig) return false
        if (pangleConfig != other.pangleConfig) return false
        if (bannerConfig != other.bannerConfig) return false
        if (interstitialConfig != other.interstitialConfig) return false
        if (rewardedConfig != other.rewardedConfig) return false
        if (analyticsConfig != other.analyticsConfig) return false
        if (testingConfig != other.testingConfig) return false

        return true
    }

    /**
     * Folds the fields with the usual 31 multiplier in the same order as equals. Equal configs
     * hash alike only while each sub-config's hashCode agrees with its own equals. Int overflow
     * just wraps.
     */
    override fun hashCode(): Int {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        var result = isEnabled.hashCode()
        result = 31 * result + mediatorNetwork.hashCode()
        result = 31 * result + maxConfig.hashCode()
        result = 31 * result + levelPlayConfig.hashCode()
        result = 31 * result + adMobConfig.hashCode()
        result = 31 * result + amazonConfig.hashCode()
        result = 31 * result + bidMachineConfig.hashCode()
        result = 31 * result + ironSourceConfig.hashCode()
        result = 31 * result + inMobiConfig.hashCode()
        result = 31 * result + pubnativeConfig.hashCode()
        result = 31 * result + googleAdManagerConfig.hashCode()
        result = 31 * result + inneractiveConfig.hashCode()
        result = 31 * result + oguryConfig.hashCode()
        result = 31 * result + applovinConfig.hashCode()
        result = 31 * result + pangleConfig.hashCode()
        result = 31 * result + bannerConfig.hashCode()
        result = 31 * result + interstitialConfig.hashCode()
        result = 31 * result + rewardedConfig.hashCode()
        result = 31 * result + analyticsConfig.hashCode()
        result = 31 * result + testingConfig.hashCode()
        return result
    }

    /**
     * Nests each sub-config's own toString, so the output grows with every sub-config.
     */
    override fun toString(): String {
        return "AdsConfigImpl(isEnabled=$isEnabled, mediatorNetwork=$mediatorNetwork, maxConfig=$maxConfig, levelPlayConfig=$levelPlayConfig, adMobConfig=$adMobConfig, amazonConfig=$amazonConfig, bidMachineConfig=$bidMachineConfig, ironSourceConfig=$ironSourceConfig, inMobiConfig=$inMobiConfig, pubnativeConfig=$pubnativeConfig, googleAdManagerConfig=$googleAdManagerConfig, inneractiveConfig=$inneractiveConfig, oguryConfig=$oguryConfig, applovinConfig=$applovinConfig, pangleConfig=$pangleConfig, bannerConfig=$bannerConfig, interstitialConfig=$interstitialConfig, rewardedConfig=$rewardedConfig, analyticsConfig=$analyticsConfig, testingConfig=$testingConfig)"
    }
}
