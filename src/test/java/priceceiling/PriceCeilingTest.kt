package priceceiling

import ads.interstitial2.InterstitialControllerFactory
import android.app.Activity
import android.os.Looper
import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import app.session.SessionState
import app.session.SessionTrackerImpl
import com.applovin.adview.AppLovinInterstitialActivity
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.fcm.FcmManager
import consent.impl.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The interstitial's daily caps (remote config) give each load its price ceiling by the shows
 * counted in this session; over the ceiling the MAX stand-in (10 CPM) fills nothing, and a new
 * session (SessionResetAction) counts from zero again.
 */
@RunWith(RobolectricTestRunner::class)
class PriceCeilingTest {

    @Test
    fun aShowLowersTheCeilingUntilTheNextSession() {
        val app = RuntimeEnvironment.getApplication()
        val sessions = AppStart.components().params.sessionTracker as SessionTrackerImpl
        ConfigManager.get(app).update(
            """{"ads":{"interstitial":{"placements":["level_end"],"settings":{"daily_caps":{"enabled":1,"caps":{"0":20.0,"1":5.0}}}},
                "networks":{"max":{"ad_units":{"inter_ad_unit":"I"}}}}}""", "caps"
        ) {}
        ConsentManager.get(app)
        FcmManager.get(app)
        val manager = AdsManager.get(app) as AdsManager
        AdsPlugin.AdsInit("{}")
        awaitMain { manager.adsInitState == 2 }
        val ceilings = manager.adsManagerComponent.priceCeilingController
        awaitMain { ceilings.config?.interstitialConfig?.priceCeiling?.isEnabled == true }
        sessions.changeState(SessionState.STOPPED)
        sessions.changeState(SessionState.STARTED)
        awaitMain { ceilings.get(AdType.INTERSTITIAL) == 20.0 }
        val controller = InterstitialControllerFactory.create(app, ceilings.config!!.interstitialConfig, priceCeiling = ceilings)
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        controller.start()

        awaitMain { controller.isAllowed("level_end") }
        assertTrue(controller.isLimited("level_end"))
        Robolectric.buildActivity(AppLovinInterstitialActivity::class.java, shadowOf(game.get()).nextStartedActivity)
            .setup().apply { get().finish() }.pause().stop().destroy()
        assertEquals(1, ceilings.settings.getPriceCeilingInterstitialShowCounter())
        assertEquals(5.0, ceilings.get(AdType.INTERSTITIAL))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.isAllowed("level_end"))

        sessions.changeState(SessionState.STOPPED)
        sessions.changeState(SessionState.STARTED)
        awaitMain { ceilings.get(AdType.INTERSTITIAL) == 20.0 }
        controller.start()
        awaitMain { controller.isAllowed("level_end") }
        controller.reset()
        game.pause().stop().destroy()
    }
}
