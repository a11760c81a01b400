package ads.config2

import admob.AdMobConfig
import adquality.AdQualityConfig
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
import pubnative.PubnativeConfig
import rewardedads.RewardedAdsConfig
import smaato.SmaatoConfig
import unity.UnityConfig
import yandex.YandexConfig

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
    val prebidConfig: PrebidConfig
    val bidMachineConfig: BidMachineConfig
    val levelPlayDalvaVelConfig: LevelPlayDalvaVelConfig
    val unityConfig: UnityConfig
    val yandexConfig: YandexConfig
    val amazonConfig: AmazonConfig
    val smaatoConfig: SmaatoConfig
    val inneractiveConfig: InneractiveConfig
    val maxDalvaVelConfig: MaxPostBidConfig
    val pubnativeConfig: PubnativeConfig
    val bannerConfig: BannerConfig
    val interstitialConfig: InterstitialConfig
    val rewardedConfig: RewardedAdsConfig
    val adQualityConfig: AdQualityConfig
    val consentConfig: ConsentConfig
}
