package ads.manager

import android.app.Application

import ads.banner2.BannerController
import ads.banner2.BannerControllerFactory
import ads.config2.AdsConfig
import ads.config2.AdsConfigManager
import ads.interstitial2.InterstitialControllerFactory
import ads.interstitial2.InterstitialControllerImpl
import app.lifecycle.LifecycleComponent
import com.lorrafen.ads.PlacementType
import core.Logger
import placement.PlacementState
import com.lorrafen.ads.controller.rewarded.RewardedImpl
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

    val bannerController: BannerController by lazy { BannerControllerFactory.create(currentConfig.bannerConfig, configManager, adRevenueLogger) }

    private var interstitial: InterstitialControllerImpl? = null

    /** Made at its first use from the config then in force, as the banner and the rewarded ads are. */
    var interstitialController: InterstitialControllerImpl
        get() = interstitial ?: InterstitialControllerFactory.create(
            LifecycleComponent.getInstance().params.context.applicationContext as Application,
            currentConfig.interstitialConfig
        ).also { interstitial = it }
        set(value) {
            interstitial = value
        }

    val rewardedController: RewardedImpl by lazy { RewardedImpl.create(currentConfig, adRevenueLogger) }

    lateinit var consentRouter: ConsentRouter
}
