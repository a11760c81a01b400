package ads.banner

import ads.banner2.BannerSettings
import ads.mapping.ConfigMapper
import com.google.gson.Gson
import model.ConfigModel
import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.init.AppStart
import bannerview.BannerContainer
import bannerview.BannerPosition
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import impression.ImpressionData
import impression.ImpressionId
import java.time.Duration
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The banner's click protection: with the banner config's click protection on, a banner of a protected network,
 * once shown, gets a view over the configured share of its width at the configured end, which takes
 * the taps there; other banners get none.
 */
@RunWith(RobolectricTestRunner::class)
class ProtectionStarterTest {

    @Test
    fun protectedNetworksBannerIsCoveredAtItsRightEndOthersAreNot() {
        AppStart.components()
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        val root = game.get().findViewById<FrameLayout>(android.R.id.content)
        val config = ConfigMapper().map(Gson().fromJson(
            """{"ads":{"banner":{"click_protection":{"enabled":1,"networks":["applovin"],"placement":"right","zone":25}}}}""", ConfigModel::class.java
        ))
        val container = BannerContainer(root, 50, 0, BannerPosition.BOTTOM, BannerSettings(emptySet()), config.bannerConfig.viewConfig())
        val banner = View(game.get())
        container.view.addView(banner, FrameLayout.LayoutParams(200, 50, Gravity.CENTER))
        fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        fun shown(network: AdNetwork) {
            val data = ImpressionData(AdType.BANNER, ImpressionId(), 1.0, 0L, 0L, network, "B")
            container.states.stateFlow.tryEmit(BannerStateHolder.Action(1, data, banner))
            settle()
            banner.requestLayout()
            settle()
        }

        settle()
        shown(AdNetwork.Applovin)
        val overlay = container.lastView.get()!!
        val width = container.view.width
        assertEquals(50, overlay.width)
        assertEquals(((width + 200) / 2 - 50).toFloat(), overlay.x)
        assertEquals(container.view, overlay.parent)
        assertEquals(true, overlay.isClickable)

        // A banner of a network not listed: the earlier view goes, no new one comes.
        shown(AdNetwork.Facebook)
        assertNull(overlay.parent)
        assertNull(container.lastView.get())
        container.scope.cancel()
        game.pause().stop().destroy()
    }
}
