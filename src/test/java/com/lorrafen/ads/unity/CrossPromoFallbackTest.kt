package com.lorrafen.ads.unity

import ads.interstitial.InterstitialConfig
import ads.interstitial.InterstitialConfigForceClose
import ads.interstitial2.InterstitialControllerFactory
import ads.playable.PlayableCampaignInfo
import adunit.AdUnitConfig
import analytics2.AnalyticsTracker
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.config2.ConfigManager
import app.config2.LanviTecConfigRequest
import app.init.AppStart
import app.init.awaitMain
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdsManager
import com.lorrafen.fcm.FcmManager
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import component.CrossPromoComponentImpl
import consent.impl.ConsentManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The interstitial's and rewarded ad's cross-promo fallback: with a cross-promo campaign served and cached and MAX (stand-in)
 * filling nothing, Unity's ShowInterstitial / ShowRewarded show the campaign in LanviTecActivity.
 */
@RunWith(RobolectricTestRunner::class)
class CrossPromoFallbackTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private lateinit var manager: AdsManager
    private val messages = CopyOnWriteArrayList<String>()

    private fun states(method: String) = messages.filter { it.startsWith(method) }
        .map { JSONObject(it.substringAfter(' ')).getString("state") }

    @Before
    fun start() {
        AppStart.components()
        server = StandInServer.start()
        System.setProperty("service.url", server.url())
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> messages.add("$method $message") }
        val campaign = """{"id":"f1","appPackageName":"com.other.game","clickUrl":"https://promo.example/click/f1",
            "impressionUrl":"https://promo.example/impression/f1","campaignUrl":"https://promo.example/playable/f1.html"}"""
        server.serve("/api/v2/config", """{"rewarded":{"enabled":true,"campaigns":[$campaign]},"interstitial":{"enabled":true,"placements":["level_end"],"campaigns":[$campaign]}}""")
        server.serve("/playable/f1.html", "<html><body>Play!</body></html>")
        server.serve("/impression/f1", "")
        runBlocking { LanviTecConfigRequest(ConfigManager.get(app))() }
        val component = CrossPromoComponentImpl.instance()
        awaitMain { component.config?.interstitialConfig?.campaigns.orEmpty().any { component.cacheRepository.isCached(it as PlayableCampaignInfo) } }
        MaxInterstitialAd.fillRevenue = -1.0
        MaxRewardedAd.fillRevenue = -1.0
        ConsentManager.get(app)
        FcmManager.get(app)
        AnalyticsTracker.get(app)
        manager = AdsManager.get(app) as AdsManager
        AdsPlugin.AdsInit("{}")
        awaitMain { manager.adsInitState == 2 }
    }

    @After
    fun stop() {
        // What the disable calls posted runs before the next test (Robolectric drops what is left).
        shadowOf(Looper.getMainLooper()).idle()
        MaxInterstitialAd.fillRevenue = 0.01
        MaxRewardedAd.fillRevenue = 0.02
        System.setProperty("service.url", AppStart.noServer)
        server.close()
    }

    private fun closeCrossPromo() {
        val screen = Robolectric.buildActivity(LanviTecActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        screen.get().onBackPressedDispatcher.onBackPressed()
        screen.pause().stop().destroy()
    }

    @Test
    fun interstitialWithoutMediatorAdShowsTheCrossPromo() {
        val unit = object : AdUnitConfig { override val isEnabled = true; override val adUnitId = "inter-unit" }
        manager.adsManagerComponent.interstitialController = InterstitialControllerFactory.create(
            app, InterstitialConfig(true, unit, emptySet(), setOf("level_end"), forceClose = InterstitialConfigForceClose(false, 0))
        )
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        AdsPlugin.EnableInterstitial()
        awaitMain { "idle" in states("EAInterstitialStateChanged") }

        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        closeCrossPromo()
        awaitMain { "closed" in states("EAInterstitialStateChanged") }
        assertEquals(listOf("idle", "shown", "closed"), states("EAInterstitialStateChanged"))
        AdsPlugin.DisableInterstitial()
        game.pause().stop().destroy()
    }

    @Test
    fun rewardedWithoutMediatorAdShowsTheCrossPromoAndGrantsTheReward() {
        ConfigManager.get(app).update(
            """{"ads":{"rewarded":{"placements":["level_end"]},"networks":{"max":{"ad_units":{"rewarded_ad_unit":"R"}}}}}""",
            "fallback"
        ) {}
        awaitMain { manager.configManager.configSubject.value?.rewardedConfig?.isEnabled == true }
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        val controller = manager.adsManagerComponent.rewardedController.controller
        // A MAX ad an earlier test left cached goes: this test's MAX fills nothing.
        controller.mediatorCache.setOnHold(null, false)
        AdsPlugin.EnableRewarded()
        // The MAX load has failed once its retry is scheduled.
        awaitMain { controller.scheduledCacheJob != null }
        assertTrue(AdsPlugin.IsRewardedCached("level_end"))

        assertTrue(AdsPlugin.ShowRewarded("level_end"))
        closeCrossPromo()
        awaitMain { "closed" in states("EARewardedStateChanged") }
        assertEquals(listOf("shown", "completed", "closed"), states("EARewardedStateChanged"))
        AdsPlugin.DisableRewarded()
        controller.setLanviTecAd(null)
        game.pause().stop().destroy()
    }
}
