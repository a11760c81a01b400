package com.lorrafen.ads.unity

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import com.lorrafen.ads.AdsManager
import com.lorrafen.fcm.FcmManager
import consent.impl.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J5: the banner calls as Unity makes them, with MAX (stand-in) filling the banner over the game's screen.
 */
@RunWith(RobolectricTestRunner::class)
class BannerPluginTest {

    @Test
    fun bannerShowsAtTheBottomOffsetHidesAndIsRemovedOnDisable() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.components()
        ConfigManager.get(app).update("""{"ads":{"networks":{"max":{"ad_units":{"banner_ad_unit":"B"}}}}}""", "j5") {}
        ConsentManager.get(app)
        FcmManager.get(app)
        val manager = AdsManager.get(app) as AdsManager
        AdsPlugin.AdsInit("{}")
        awaitMain { manager.adsInitState == 2 && manager.configManager.configSubject.value?.bannerConfig?.isEnabled == true }
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        val content = game.get().findViewById<FrameLayout>(android.R.id.content)
        fun ad() = arrayListOf<View>().also { content.findViewsWithText(it, "Ad", View.FIND_VIEWS_WITH_TEXT) }.singleOrNull()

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
}
