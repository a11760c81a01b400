package ads.config2

import ads.admob.AdMobConfig
import ads.amazon.AmazonConfig
import ads.analytics.AnalyticsConfig
import ads.applovin.ApplovinConfig
import ads.applovin.MaxConfig
import ads.banner.BannerConfig
import ads.bidmachine.BidMachineConfig
import ads.googleadmanager.GoogleAdManagerConfig
import ads.inmobi.InMobiConfig
import ads.inneractive.InneractiveConfig
import ads.interstitial.InterstitialConfig
import ads.ironsource.IronSourceConfig
import ads.ironsource.LevelPlayConfig
import ogury.OguryConfig
import ads.pangle.PangleConfig
import ads.config.DalvaVelConfig
import ads.rewarded.RewardedConfig
import testing.TestingConfig
import com.lorrafen.ads.MediationNetworkPolicy

/**
 * Read-only view of the whole ads configuration, with one sub-config per network and per ad
 * format.
 */
interface AdsConfig {
    val isEnabled: Boolean
    /**
     * MediatorNetworkHolder reads this once, when it is constructed.
     */
    val mediatorNetwork: MediationNetworkPolicy
    val maxConfig: MaxConfig
    val levelPlayConfig: LevelPlayConfig
    val adMobConfig: AdMobConfig
    val amazonConfig: AmazonConfig
    val bidMachineConfig: BidMachineConfig
    val ironSourceConfig: IronSourceConfig
    val inMobiConfig: InMobiConfig
    /**
     * Typed as DalvaVelConfig here; AdsConfigImpl narrows it to PubnativeConfigImpl.
     */
    val pubnativeConfig: DalvaVelConfig
    val googleAdManagerConfig: GoogleAdManagerConfig
    val inneractiveConfig: InneractiveConfig
    val oguryConfig: OguryConfig
    val applovinConfig: ApplovinConfig
    val pangleConfig: PangleConfig
    val bannerConfig: BannerConfig
    val interstitialConfig: InterstitialConfig
    val rewardedConfig: RewardedConfig
    val analyticsConfig: AnalyticsConfig
    val testingConfig: TestingConfig
}
