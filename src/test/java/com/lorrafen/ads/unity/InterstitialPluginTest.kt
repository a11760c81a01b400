package com.lorrafen.ads.unity

import ads.interstitial.InterstitialConfig
import ads.interstitial.InterstitialConfigForceClose
import ads.interstitial2.InterstitialControllerFactory
import adunit.AdUnitConfig
import analytics2.AnalyticsTracker
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import app.init.AppStart
import app.init.awaitMain
import com.applovin.adview.AppLovinInterstitialActivity
import com.lorrafen.ads.AdsManager
import com.lorrafen.fcm.FcmManager
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import consent.impl.ConsentManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The interstitial calls as Unity makes them, after the app start and AdsInit. The bundled
 * remote config names no interstitial ad unit, so the ads component's interstitial controller is
 * made again by its factory over a config that has one.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialPluginTest {

    @Test
    fun enabledInterstitialLoadsAndShowsAndUnityHearsShownAndClosed() {
        val app = RuntimeEnvironment.getApplication()
        val messages = CopyOnWriteArrayList<String>()
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> messages.add("$method $message") }
        fun states() = messages.filter { it.startsWith("EAInterstitialStateChanged") }
            .map { JSONObject(it.substringAfter(' ')).getString("state") }
        // What AppInitializer makes before the ads: the app start, consent, messaging and analytics.
        AppStart.components()
        ConsentManager.get(app)
        FcmManager.get(app)
        AnalyticsTracker.get(app)
        val manager = AdsManager.get(app) as AdsManager
        AdsPlugin.AdsInit("{}")
        awaitMain { manager.adsInitState == 2 }
        val unit = object : AdUnitConfig { override val isEnabled = true; override val adUnitId = "inter-unit" }
        manager.adsManagerComponent.interstitialController = InterstitialControllerFactory.create(
            app, InterstitialConfig(true, unit, emptySet(), setOf("level_end"), forceClose = InterstitialConfigForceClose(false, 0))
        )
        val game = Robolectric.buildActivity(Activity::class.java).setup()

        AdsPlugin.EnableInterstitial()
        awaitMain { AdsPlugin.IsInterstitialCached("level_end") }
        assertTrue(AdsPlugin.IsInterstitialReady("level_end"))
        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        val ad = Robolectric.buildActivity(AppLovinInterstitialActivity::class.java, shadowOf(game.get()).nextStartedActivity).setup()
        awaitMain { "shown" in states() }

        val close = arrayListOf<View>().also { ad.get().window.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }
        close.single().performClick()
        assertTrue(ad.get().isFinishing)
        ad.pause().stop().destroy()
        // The next ad loads once the shown one has closed.
        awaitMain { states().size == 5 }
        assertEquals(listOf("idle", "cached", "shown", "closed", "cached"), states())
        AdsPlugin.DisableInterstitial()
        game.pause().stop().destroy()
    }
}
