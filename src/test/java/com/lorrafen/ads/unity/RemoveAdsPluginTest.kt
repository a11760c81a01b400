package com.lorrafen.ads.unity

import android.view.View
import app.init.awaitMain
import com.applovin.adview.AppLovinFullscreenActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Unity's SetRemoveAdsPurchased takes the banner off the screen and switches the ads off; a
 * purchase given back (a refund) switches each ad type on again.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsPluginTest {

    @Test
    fun thePurchaseSwitchesTheAdsOffAndTheRefundSwitchesEachTypeOn() {
        val ads = BannerGame(
            """{"ads":{"interstitial":{"placements":["level_end"]},"rewarded":{"placements":["shop"]},""" +
                """"networks":{"max":{"ad_units":{"banner_ad_unit":"B","inter_ad_unit":"I","rewarded_ad_unit":"R"}}}}}""", "removeads"
        ) { it?.bannerConfig?.isEnabled == true && it.interstitialConfig.isEnabled && it.rewardedConfig.isEnabled }
        val game = ads.game
        fun ad() = ads.views().singleOrNull()
        AdsPlugin.EnableBanner()
        AdsPlugin.EnableInterstitial()
        AdsPlugin.EnableRewarded()
        AdsPlugin.ShowBanner("main", "Bottom", 0)
        awaitMain { ad()?.isShown == true && AdsPlugin.IsInterstitialReady("level_end") && AdsPlugin.IsRewardedCached("shop") }

        AdsPlugin.SetRemoveAdsPurchased(true)
        awaitMain { ad() == null }
        assertFalse(AdsPlugin.IsInterstitialReady("level_end") || AdsPlugin.ShowRewarded("shop"))

        // The refund: the banner shows again, the interstitial is ready again and the rewarded ad shows.
        AdsPlugin.SetRemoveAdsPurchased(false)
        AdsPlugin.ShowBanner("main", "Bottom", 0)
        awaitMain { ad()?.isShown == true && AdsPlugin.IsInterstitialReady("level_end") }
        assertTrue(AdsPlugin.ShowRewarded("shop"))
        AdsPlugin.DisableBanner()
        AdsPlugin.DisableInterstitial()
        AdsPlugin.DisableRewarded()
        // The rewarded ad's screen is closed; with the rewarded ads off no next one loads.
        val screen = Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, shadowOf(game.get()).nextStartedActivity).setup()
        arrayListOf<View>().also { screen.get().window.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        screen.pause().stop().destroy()
        awaitMain { ad() == null }
        game.pause().stop().destroy()
    }
}
