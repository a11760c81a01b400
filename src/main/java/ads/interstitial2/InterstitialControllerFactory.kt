package ads.interstitial2

import ads.interstitial.InterstitialConfig
import analytics2.Analytics
import analytics2.EventTracker
import android.app.Application
import app.lifecycle.LifecycleComponent
import app.meltezo.LanviTecInterstitial
import app.storage.PreferencesStorage
import clock.Clock
import com.lorrafen.analytics.event.EventImpl
import connectivity.ConnectionManager
import controllerdi.InterstitialControllerDi
import impression.ImpressionId

/**
 * Makes the interstitial controller of the ads component from the interstitial config, over the
 * app's lifecycle trackers, connection and stored settings.
 */
object InterstitialControllerFactory {

    fun create(application: Application, config: InterstitialConfig): InterstitialControllerImpl {
        val lifecycle = LifecycleComponent.getInstance().params
        val storage = PreferencesStorage(application, Clock())
        val showTimer = InterstitialShowTimer()
        val toggle = InterstitialToggle()
        toggle.serverEnabled.set(config.isEnabled)
        return InterstitialControllerImpl(
            InterstitialControllerDi(
                toggle = toggle,
                lanviTecProvider = NoLanviTec,
                analytics = EventAnalytics,
                showTimer = showTimer,
                callbacks = InterstitialCallbacks(),
                connectionManager = ConnectionManager.getInstance(application),
                applicationTracker = lifecycle.applicationTracker,
                activityTracker = lifecycle.activityTracker,
                adsSettings = InterstitialAdsSettings { storage.getInterstitialIsDisplayed() },
                // The config names no level-attempt or user-action limit, so neither holds a show back.
                levelAttemptLimiter = LevelAttemptLimiter { true },
                userActionLimiter = NoUserActionLimit,
                // The delay between interstitials counts again from now.
                interDelayManager = InterstitialDelayManager { showTimer.lastShowTime = System.currentTimeMillis() },
                sessionTracker = InterstitialSessionTracker { },
                config = config
            )
        )
    }

    /** No cross-promo interstitial is offered until the cross-promo module provides one. */
    private object NoLanviTec : LanviTecInterstitialProvider {
        override fun isEnabled(placement: String): Boolean = false
        override fun create(impressionId: ImpressionId): LanviTecInterstitial? = null
    }

    private object NoUserActionLimit : UserActionLimiter {
        override fun canShow(): Boolean = true
        override fun onAdShown() {}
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
