package ads.interstitial2

import ads.interstitial.InterstitialConfig
import ads.playable.PlayableCampaignInfo
import ads.playable.PlayableProvider
import analytics2.Analytics
import analytics2.EventTracker
import android.app.Application
import app.lanvitec.InterstitialLanviTec
import app.lifecycle.LifecycleComponent
import app.meltezo.LanviTecInterstitial
import app.meltezo.LanviTecListener
import app.meltezo.LanviTecManager
import app.meltezo.LanviTecSettings
import app.config2.ConfigManager
import bratazo.LanviTecProviderImpl
import config.ConfigProvider
import app.storage.PreferencesStorage
import app.ui.config.ScreenDependencies
import clock.Clock
import com.gojuno.koptional.Some
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.EventImpl
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import component.CrossPromoComponentImpl
import connectivity.ConnectionManager
import controllerdi.InterstitialControllerDi
import impression.ImpressionData
import impression.ImpressionId
import io.reactivex.Observable
import lanvitec.campaign.BaseCampaignController
import lanvitec.campaign.CampaignListener
import priceceiling.PriceCeilingController
import promo.PromoDependencies
import screen.ScreenSettings

/**
 * Makes the interstitial controller of the ads component from the interstitial config, over the
 * app's lifecycle trackers, connection and stored settings; its limits read [settingsHolder], its
 * user-action limit counts [userActions] and its loads take the ceilings of [priceCeiling].
 */
object InterstitialControllerFactory {

    fun create(
        application: Application,
        config: InterstitialConfig,
        settingsHolder: InterstitialSettingsHolder = InterstitialSettingsHolder(config.getSettings()),
        priceCeiling: PriceCeilingController = PriceCeilingController(PreferencesStorage(application, Clock())),
        userActions: Observable<Unit> = Observable.never(),
    ): InterstitialControllerImpl {
        val lifecycle = LifecycleComponent.getInstance().params
        val storage = PreferencesStorage(application, Clock())
        val showTimer = InterstitialShowTimer()
        val toggle = InterstitialToggle()
        toggle.serverEnabled.set(config.isEnabled)
        return InterstitialControllerImpl(
            InterstitialControllerDi(
                toggle = toggle,
                lanviTecProvider = CrossPromo(application, storage),
                analytics = EventAnalytics,
                showTimer = showTimer,
                callbacks = InterstitialCallbacks(),
                connectionManager = ConnectionManager.getInstance(application),
                applicationTracker = lifecycle.applicationTracker,
                activityTracker = lifecycle.activityTracker,
                adsSettings = InterstitialAdsSettings { storage.getInterstitialIsDisplayed() },
                // The game's level attempt (SetLevelAttempt) must reach the config's, when it names one.
                levelAttemptLimiter = LevelAttemptLimiter {
                    val levelAttempt = settingsHolder.settings.levelAttempt
                    levelAttempt == 0 || storage.getGameDataLevelAttempt().get() >= levelAttempt
                },
                userActionLimiter = UserActionCounter(userActions) { settingsHolder.settings.userActions },
                // The delay between interstitials counts again from now.
                interDelayManager = InterstitialDelayManager { showTimer.lastShowTime = System.currentTimeMillis() },
                sessionTracker = InterstitialSessionTracker { },
                config = config,
                priceCeiling = priceCeiling
            )
        ).also { controller ->
            // Each interstitial shown counts for the cross-promo fallback's rules (LanviTecManager).
            controller.showResultsFlow.subscribe { shown ->
                val data = (shown as? Some)?.value ?: return@subscribe
                storage.setImpressionNCounter(storage.getImpressionNCounter() + 1)
                if (data.network == AdNetwork.LanviTec) {
                    storage.setInterstitialLanviTecImpressionCount(storage.getInterstitialLanviTecImpressionCount() + 1)
                    storage.interstitialLanviTecLastImpression = System.currentTimeMillis()
                } else {
                    storage.setInterstitialImpressionCount(storage.getInterstitialImpressionCount() + 1)
                }
            }
        }
    }

    /**
     * The cross-promo interstitial: the interstitial placement's next ready campaign, shown in
     * LanviTecActivity; its close closes the LanviTecInterstitial. It may stand in where
     * LanviTecManager's rules, read from the cross-promo config in force, allow it.
     */
    private class CrossPromo(private val application: Application, private val storage: PreferencesStorage) : LanviTecInterstitialProvider {
        override fun isEnabled(placement: String): Boolean {
            val config = CrossPromoComponentImpl.instance().config ?: return false
            val settings = LanviTecSettings(LanviTecProviderImpl(Clock(), ConfigProvider(ConfigManager.get(application))))
            return LanviTecManager(config, settings, LifecycleComponent.getInstance().params.sessionTracker, storage)
                .canShowLanviTec(placement)
        }

        override fun create(impressionId: ImpressionId): LanviTecInterstitial? {
            val component = CrossPromoComponentImpl.instance()
            val first = component.config?.interstitialConfig?.campaigns?.firstOrNull() ?: return null
            lateinit var gate: InterstitialLanviTec
            val playable = object : PlayableProvider {
                override val campaign: PlayableCampaignInfo?
                    get() = component.interstitialPlayable.campaign?.also {
                        @Suppress("UNCHECKED_CAST")
                        (component.controllers.playableController as BaseCampaignController<Any>).listener = object : CampaignListener {
                            override fun onShow() {}

                            override fun onClose() {
                                gate.interstitial?.invoke()
                            }
                        }
                    }
            }
            gate = InterstitialLanviTec(playable, ScreenDependencies(first, ScreenSettings()), PromoDependencies(), LanviTecControllerImpl())
            val now = System.currentTimeMillis()
            val data = ImpressionData(AdType.INTERSTITIAL, impressionId, 0.0, now, now, AdNetwork.LanviTec, null)
            return LanviTecInterstitial(data, LanviTecListener(), gate)
        }
    }

    /** The controller's events go to the app's analytics. */
    private object EventAnalytics : InterstitialAnalytics {
        override val commonInfo = InterstitialAnalytics.CommonInfo { _, _ -> }
        override val tracker: EventTracker = Analytics

        override fun onCachedAdsChanged(ads: List<Interstitial>) {}

        override fun logEvent(event: EventImpl) {
            event.dispatchTo(tracker)
        }
    }
}
