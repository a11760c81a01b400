package com.lorrafen.ads.unity

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import analytics2.Analytics
import analytics2.EventTracker
import android.os.Looper
import ads.config2.AdsConfig
import app.config2.ConfigManager
import com.lorrafen.analytics.event.Event
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf
import app.init.AppStart
import app.init.awaitMain
import com.lorrafen.ads.AdsManager
import com.lorrafen.fcm.FcmManager
import consent.impl.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The banner calls as Unity makes them, with MAX (stand-in) filling the banner over the game's screen;
 * a click on it reaches the app's analytics, the extra ad unit serves after the impressions the config sets, and
 * each config served switches the banner that exists off or on.
 */
@RunWith(RobolectricTestRunner::class)
class BannerPluginTest {

    @Test
    fun bannerShowsAtTheBottomOffsetHidesAndIsRemovedOnDisable() {
        val ads = BannerGame("""{"ads":{"networks":{"max":{"ad_units":{"banner_ad_unit":"B"}}}}}""", "banner") { it?.bannerConfig?.isEnabled == true }
        val game = ads.game
        val content = ads.content
        fun ad() = ads.views().singleOrNull()

        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("main", "Bottom", 30)
        awaitMain { ad()?.isShown == true }
        // The MAX view sits in the banner container, at the bottom of the game's content, 30 px up.
        val container = ad()!!.parent.parent as View
        assertEquals(content, container.parent)
        val params = container.layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.BOTTOM, params.gravity)
        assertEquals(30, params.bottomMargin)
        assertTrue(AdsPlugin.GetBannerHeight() > 0)
        assertEquals(AdsPlugin.GetBannerHeight(), params.height)

        // HideBanner keeps the banner's view for the next show, hidden.
        AdsPlugin.HideBanner()
        awaitMain { container.visibility == View.GONE }
        assertEquals(content, container.parent)
        AdsPlugin.ShowBanner("main", "Bottom", 30)
        awaitMain { container.visibility == View.VISIBLE && ad()?.isShown == true }
        AdsPlugin.DisableBanner()
        awaitMain { ad() == null && container.parent == null }
        game.pause().stop().destroy()
    }

    @Test
    fun clickReachesAnalyticsAndTheExtraUnitServesAfterTheSetImpressions() {
        val events = CopyOnWriteArrayList<Event>()
        Analytics.init(object : EventTracker { override fun track(event: Event) { if (event.name == "ad_banner_click") events += event } })
        val ads = BannerGame(
            """{"ads":{"networks":{"max":{"ad_units":{"banner_ad_unit":"B","banner_extra_ad_unit":"B2","banner_extra_count":1}}}}}""", "banner-extra"
        ) { it?.bannerConfig?.adUnit?.adUnitId == "B" }
        val game = ads.game
        fun shownAd() = ads.views().single { it.isShown }.parent as View
        fun clickAt(position: String): String {
            AdsPlugin.ShowBanner("main", position, 0)
            awaitMain { runCatching { shownAd() }.isSuccess }
            val before = events.size
            shownAd().performClick()
            awaitMain { events.size > before }
            AdsPlugin.HideBanner()
            return events.last().data.getString("ad_unit")!!
        }

        AdsPlugin.EnableBanner()
        // One banner shown is not more than the count of 1; the second is, and the next loads from B2.
        assertEquals("B", clickAt("Bottom"))
        assertEquals("B", clickAt("Top"))
        assertEquals("B2", clickAt("Bottom"))
        AdsPlugin.DisableBanner()
        shadowOf(Looper.getMainLooper()).idle()
        game.pause().stop().destroy()
    }

    @Test
    fun eachServedConfigSwitchesTheBannerThatExistsOffAndOn() {
        val on = """{"ads":{"networks":{"max":{"ad_units":{"banner_ad_unit":"B"}}}}}"""
        val ads = BannerGame(on, "banner-on") { it?.bannerConfig?.isEnabled == true }
        val config = ConfigManager.get(RuntimeEnvironment.getApplication())
        val banner = ads.manager.adsManagerComponent.bannerController
        fun ad() = ads.views().singleOrNull()
        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("main", "Bottom", 0)
        awaitMain { ad()?.isShown == true }

        // A config with banners off (settings.enabled 0): the banner leaves the screen and shows no more.
        config.update("""{"ads":{"banner":{"settings":{"enabled":0}},"networks":{"max":{"ad_units":{"banner_ad_unit":"B"}}}}}""", "banner-off") {}
        awaitMain { ad() == null }
        AdsPlugin.ShowBanner("main", "Bottom", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ad())

        // Banners on again with the next config: the banner shows again.
        config.update(on, "banner-on-again") {}
        awaitMain { banner.enabledState.isEnabled() }
        AdsPlugin.ShowBanner("main", "Bottom", 0)
        awaitMain { ad()?.isShown == true }
        AdsPlugin.DisableBanner()
        awaitMain { ad() == null }
        ads.game.pause().stop().destroy()
    }
}

/**
 * The ads started as Unity starts them, once the app's config [config] is in force as [ready] sees
 * it, then a game's screen ([content]) where [views] finds MAX's banner views.
 */
internal class BannerGame(config: String, etag: String, ready: (AdsConfig?) -> Boolean) {
    val manager: AdsManager
    val game: ActivityController<Activity>
    val content: FrameLayout

    init {
        val app = RuntimeEnvironment.getApplication()
        AppStart.components()
        ConfigManager.get(app).update(config, etag) {}
        ConsentManager.get(app)
        FcmManager.get(app)
        manager = AdsManager.get(app) as AdsManager
        AdsPlugin.AdsInit("{}")
        awaitMain { manager.adsInitState == 2 && ready(manager.configManager.configSubject.value) }
        game = Robolectric.buildActivity(Activity::class.java).setup()
        content = game.get().findViewById(android.R.id.content)
    }

    fun views() = arrayListOf<View>().also { content.findViewsWithText(it, "Ad", View.FIND_VIEWS_WITH_TEXT) }
}
