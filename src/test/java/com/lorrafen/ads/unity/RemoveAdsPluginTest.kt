package com.lorrafen.ads.unity

import app.init.awaitMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J8: Unity's SetRemoveAdsPurchased takes the banner off the screen and switches the ads off; a
 * purchase given back switches them on again.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsPluginTest {

    @Test
    fun thePurchaseRemovesTheBannerAndSwitchesTheAdsOff() {
        val ads = BannerGame("""{"ads":{"networks":{"max":{"ad_units":{"banner_ad_unit":"B"}}}}}""", "j8") { it?.bannerConfig?.isEnabled == true }
        val manager = ads.manager
        val game = ads.game
        fun ad() = ads.views().singleOrNull()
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
