package com.lorrafen.ads.unity

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import com.lorrafen.ads.AdsManager
import com.lorrafen.fcm.FcmManager
import consent.impl.ConsentManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J8: Unity's SetRemoveAdsPurchased takes the banner off the screen and switches the ads off; a
 * purchase given back switches them on again.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsPluginTest {

    @Test
    fun thePurchaseRemovesTheBannerAndSwitchesTheAdsOff() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.components()
        ConfigManager.get(app).update("""{"ads":{"networks":{"max":{"ad_units":{"banner_ad_unit":"B"}}}}}""", "j8") {}
        ConsentManager.get(app)
        FcmManager.get(app)
        val manager = AdsManager.get(app) as AdsManager
        AdsPlugin.AdsInit("{}")
        awaitMain { manager.adsInitState == 2 && manager.configManager.configSubject.value?.bannerConfig?.isEnabled == true }
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        val content = game.get().findViewById<FrameLayout>(android.R.id.content)
        fun ad() = arrayListOf<View>().also { content.findViewsWithText(it, "Ad", View.FIND_VIEWS_WITH_TEXT) }.singleOrNull()
        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("main", "Bottom", 0)
        awaitMain { ad()?.isShown == true }

        AdsPlugin.SetRemoveAdsPurchased(true)
        awaitMain { ad() == null && manager.adsInitState == 1 }

        AdsPlugin.SetRemoveAdsPurchased(false)
        awaitMain { manager.adsInitState == 2 }
        AdsPlugin.DisableBanner()
        game.pause().stop().destroy()
    }
}
