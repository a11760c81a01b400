package ads.manager

import android.app.Activity
import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import com.applovin.adview.AppLovinInterstitialActivity
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.fcm.FcmManager
import consent.impl.ConsentManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each remote config reaches, through AdsConfigApplier, the interstitial controller that
 * exists: one made under config A shows the placements of config B once B comes.
 */
@RunWith(RobolectricTestRunner::class)
class AdsConfigApplierTest {

    private fun config(placements: String) =
        """{"ads":{"interstitial":{"placements":[$placements]},"networks":{"max":{"ad_units":{"inter_ad_unit":"I"}}}}}"""

    @Test
    fun aLaterConfigReachesTheInterstitialControllerMadeUnderAnEarlierOne() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.components()
        val remote = ConfigManager.get(app)
        remote.update(config("\"round_end\""), "a") {}
        ConsentManager.get(app)
        FcmManager.get(app)
        val manager = AdsManager.get(app) as AdsManager
        AdsPlugin.AdsInit("{}")
        awaitMain { manager.adsInitState == 2 && manager.configManager.configSubject.value?.interstitialConfig?.placements == setOf("round_end") }
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        val controller = manager.adsManagerComponent.interstitialController
        awaitMain { controller.placementConfig.placements == setOf("round_end") }

        AdsPlugin.EnableInterstitial()
        awaitMain { AdsPlugin.IsInterstitialCached("round_end") }
        assertFalse(AdsPlugin.IsInterstitialReady("menu"))
        assertFalse(AdsPlugin.ShowInterstitial("menu"))

        remote.update(config("\"round_end\",\"menu\""), "b") {}
        awaitMain { AdsPlugin.IsInterstitialReady("menu") }
        assertSame(controller, manager.adsManagerComponent.interstitialController)
        assertTrue(AdsPlugin.ShowInterstitial("menu"))
        Robolectric.buildActivity(AppLovinInterstitialActivity::class.java, shadowOf(game.get()).nextStartedActivity)
            .setup().apply { get().finish() }.pause().stop().destroy()
        AdsPlugin.DisableInterstitial()
        game.pause().stop().destroy()
    }
}
