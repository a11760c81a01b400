package ads.manager

import android.app.Application

import ads.banner.BannerConfig
import ads.banner2.BannerController
import ads.banner2.BannerControllerFactory
import ads.config2.AdsConfig
import ads.config2.AdsConfigManager
import ads.config2.MediatorNetworkHolder
import ads.interstitial.InterstitialConfig
import ads.interstitial2.InterstitialControllerFactory
import ads.interstitial2.InterstitialControllerImpl
import ads.interstitial2.InterstitialSettingsHolder
import ads.testing.TestModeManager
import app.lifecycle.LifecycleComponent
import app.storage.PreferencesStorage
import clock.Clock
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.PlacementType
import core.Logger
import placement.PlacementState
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import priceceiling.PriceCeilingController
import rewardedads.RewardedAdsConfig
import talvitia.ConsentRouter

/**
 * The ads module made from one enabled AdsConfig; AdsManager reaches the ad controllers through it.
 */
class AdsManagerComponent(
    val adRevenueLogger: Logger,
    val configManager: AdsConfigManager,
    val config: AdsConfig,
    val placementStates: Map<PlacementType, PlacementState>
) {

    /** The ads config in force: the last one applied, else the one this component was made from. */
    private val currentConfig: AdsConfig
        get() = configManager.configSubject.value ?: config

    private val application = LifecycleComponent.getInstance().params.context.applicationContext as Application

    /** The price ceilings of the loads, from each applied config and the shows of this session. */
    val priceCeilingController = PriceCeilingController(PreferencesStorage(application, Clock()))

    /** The interstitial limits of the config in force. */
    val interstitialSettingsHolder = InterstitialSettingsHolder(config.interstitialConfig.getSettings())

    /**
     * The ads analytics' part of the config in force (the remote config this app reads has none,
     * so it carries nothing) and its mediator, as AdsConfigApplier applies them.
     */
    val analytics = Analytics(MediatorNetworkHolder(config))

    /** Each ad type's config in force (AdsConfigApplier), which its controller follows once made. */
    val banner = ConfigHolder<BannerConfig>(config.bannerConfig) {
        if (bannerMade.isInitialized()) bannerController.strategyConfig = it
    }
    val interstitial = ConfigHolder<InterstitialConfig>(config.interstitialConfig) {
        interstitialMade?.placementConfig = it
    }
    val rewarded = ConfigHolder<RewardedAdsConfig>(config.rewardedConfig) {
        if (rewardedMade.isInitialized()) rewardedController.config = it
    }

    private val bannerMade = lazy { BannerControllerFactory.create(currentConfig.bannerConfig, configManager, adRevenueLogger, priceCeilingController) }

    val bannerController: BannerController by bannerMade

    private var interstitialMade: InterstitialControllerImpl? = null

    /** Made at its first use from the config then in force, as the banner and the rewarded ads are. */
    var interstitialController: InterstitialControllerImpl
        get() = interstitialMade ?: InterstitialControllerFactory.create(
            application,
            currentConfig.interstitialConfig,
            interstitialSettingsHolder,
            priceCeilingController,
            (AdsManager.getInstance() as AdsManager).userActions
        ).also { interstitialMade = it }
        set(value) {
            interstitialMade = value
        }

    private val rewardedMade = lazy {
        RewardedImpl.create(currentConfig, adRevenueLogger, priceCeiling = priceCeilingController)
    }

    val rewardedController: RewardedImpl by rewardedMade

    lateinit var consentRouter: ConsentRouter

    /** The ad networks' test mode, from each applied config. */
    internal lateinit var testModeManager: TestModeManager

    /** A config in force; [apply] hands each new one on. */
    class ConfigHolder<C>(config: C, private val apply: (C) -> Unit) {
        @Volatile
        var config: C = config
            set(value) {
                field = value
                apply(value)
            }
    }

    class Analytics(val mediatorHolder: MediatorNetworkHolder) {
        @Volatile
        var analyticsConfig: Settings? = null

        class Settings
    }
}
