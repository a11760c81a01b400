package com.lorrafen.ads.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import com.applovin.adview.AppLovinFullscreenActivity
import com.lorrafen.ads.AdsManager
import com.lorrafen.fcm.FcmManager
import consent.impl.ConsentManager
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Rewarded ads as Unity calls them, with MAX (stand-in) filling and the ad shown on its own screen.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedPluginTest {

    @Test
    fun rewardedAdLoadsShowsAndGrantsTheReward() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.components()
        ConfigManager.get(app).update(
            """{"ads":{"rewarded":{"placements":["level_end"]},"networks":{"max":{"ad_units":{"rewarded_ad_unit":"R"}}}}}""",
            "rewarded"
        ) {}
        // No cross-promo campaign to fall back on (an earlier test may have served one): the ad shown is MAX's.
        ConfigManager.get(app).updateLanviTec("rewarded", "{}")
        // Made by AppInitializer before AdsManager; AnalyticsTracker, which the ads init makes, reads them.
        ConsentManager.get(app)
        FcmManager.get(app)
        AdsManager.get(app)
        val messages = CopyOnWriteArrayList<String>()
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> messages.add("$method $message") }
        AdsPlugin.AdsInit("{}")
        awaitMain { "EAInitSucceed {}" in messages }
        // In the shared sandbox the ads may have been initialised before the config above arrived.
        awaitMain { (AdsManager.getInstance() as AdsManager).configManager.configSubject.value?.rewardedConfig?.isEnabled == true }
        Robolectric.buildActivity(Activity::class.java).setup()

        // Nothing is loaded before EnableRewarded: the show fails.
        assertFalse(AdsPlugin.ShowRewarded("level_end"))
        // Disabled at once, the controller starts no load.
        AdsPlugin.EnableRewarded()
        AdsPlugin.DisableRewarded()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AdsPlugin.IsRewardedCached("level_end"))

        AdsPlugin.EnableRewarded()
        awaitMain { AdsPlugin.IsRewardedCached("level_end") }
        assertFalse(AdsPlugin.IsRewardedCached("menu"))
        assertTrue(AdsPlugin.ShowRewarded("level_end"))

        val screen = Robolectric.buildActivity(
            AppLovinFullscreenActivity::class.java, shadowOf(app).nextStartedActivity
        ).setup()
        findClose(screen.get()).performClick()
        screen.pause().stop().destroy()
        val states = listOf("shown", "completed", "closed").map { "EARewardedStateChanged {\"state\":\"$it\"}" }
        awaitMain { messages.containsAll(states) }
        assertEquals(states, messages.filter { it.startsWith("EARewardedStateChanged") })
        // The next ad loads once this one is closed.
        awaitMain { AdsPlugin.IsRewardedCached("level_end") }
    }

    private fun findClose(activity: Activity): Button {
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>().first()
    }
}
