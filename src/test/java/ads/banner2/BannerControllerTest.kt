package ads.banner2

// The banner controller (its rules; the plug-in path is BannerPluginTest). Mediator and post-bid
// provider are test doubles of the cycle's dependency interfaces.
import ads.banner.BannerAd
import ads.banner.BannerConfig
import ads.utils.AdApplicationTracker
import adunit.AdUnitConfig
import analytics2.EventTracker
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.init.AppStart
import app.init.awaitMain
import app.privatra.BannerControllerDi
import app.precache.BannerCallbacks
import bannerview.BannerPosition
import cache.CacheManager
import clock.Clock
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import config.AdConfig
import connectivity.ConnectionManager
import cyclefactory.BannerCycleFactory
import dalvavel.DalvaVelProvider
import dalvavel.DalvaVelRequest
import dalvavel.DalvaVelResult
import eventparams.EventPropertyProvider
import impression.ImpressionData
import impression.ImpressionId
import io.reactivex.subjects.PublishSubject
import mediation.Mediator
import mediator.MediatorManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retry.RetryBackoff
import rewarded.FailureTracker
import size.AdSize
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BannerControllerTest {

    private class Ad(price: Double) : BannerAd(ImpressionData(AdType.BANNER, ImpressionId(), price, 0L, 0L, AdNetwork.Applovin, "unit")) {
        override fun getView(): View? = null
        override fun show() = changeState(1)
    }

    private fun controller(mediatorPrice: Double, postBidPrice: Double): BannerController {
        val app = AppStart.components().params
        val sessions = app.sessionTracker
        val application = app.context.applicationContext as android.app.Application
        val postBid = object : DalvaVelProvider {
            override fun isReady() = true
            override fun isActive() = false
            override fun cancel(terminate: Boolean): DalvaVelResult<BannerAd>? = null
            override suspend fun load(priceFloor: Price?, request: DalvaVelRequest): DalvaVelResult<BannerAd> =
                Ad(postBidPrice).let { DalvaVelResult.Success(it, Price(postBidPrice)) }
        }
        val cache = object : CacheManager {
            override val attemptLogger = CacheManager.AttemptLog { }
            override fun loadPrevious(adConfig: AdConfig) {}
            override fun track(impressionData: ImpressionData, tracker: bid.PostBidTracker) {}
            override fun releaseLoaded(adConfig: AdConfig) {}
        }
        fun factory(callbacks: (BannerController) -> BannerCallbacks, price: Double?) = BannerCycleFactory(
            AdSize(320, 50), Clock(),
            object : Mediator {
                override val provider = object : Mediator.Provider { override fun isReady() = true }
                override suspend fun load(adSize: AdSize, placement: String): BannerAd? = price?.let { Ad(it) }
            },
            { postBid }, cache, PublishSubject.create(), { "unit" }, settings.BannerSettings(listOf(0.1)), FailureTracker(), callbacks,
        )
        val mediator = object : MediatorManager {
            override val isRegistered = true
            override val flow: io.reactivex.Completable = io.reactivex.Completable.complete()
            override fun getEmptyFlow() = io.reactivex.Observable.empty<Unit>()
            override fun isInitialized() = true
            override val isReady = true
            override fun register(activity: Activity, host: bannerview.BannerContainer) {}
            override fun unregister() {}
            override suspend fun loadAd(request: adrequest.AdRequest, loadOptions: mediator.LoadOptions) = mediator.LoadResult.Failure("unused", null)
        }
        val settings = BannerSettings(emptySet())
        return BannerController(
            BannerControllerDi(
                AdApplicationTracker(application, sessions), app.activityTracker, ConnectionManager.getInstance(application),
                mediator, ViewAttachListener { }, ViewVisibilityListener { },
                BannerAnalytics(BannerAnalytics.CommonInfo(sessions), object : EventPropertyProvider { override fun fill(builder: com.lorrafen.analytics.event.Event.Builder) {} },
                object : EventTracker { override fun track(event: com.lorrafen.analytics.event.Event) {} }),
                RetryBackoff(intArrayOf(0)), BannerEnabledState(true), ThreadCounter(), BannerSizeCalculator(settings),
                postBid, CustomFloorProvider(), settings,
                BannerConfig(true, object : AdUnitConfig { override val isEnabled = true; override val adUnitId = "unit" }, setOf("network")),
                sessions, factory(::AdCycleCallbacks, mediatorPrice), factory(::PrecacheCycleCallbacks, null),
            )
        )
    }

    @Test
    fun showPlacesTheBannerAtTheBottomAndPostBidLoadsAboveTheMediatorPrice() {
        val banner = controller(mediatorPrice = 0.5, postBidPrice = 0.9)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val content = activity.get().findViewById<FrameLayout>(android.R.id.content)

        val shown = mutableListOf<Double>()
        banner.impressionFlow().subscribe { (it as? com.gojuno.koptional.Some)?.let { data -> shown += data.value.revenue } }
        banner.show("main", BannerPosition.parse("bottom"), 24)
        awaitMain { banner.bannerView != null }
        val params = banner.bannerView!!.view.layoutParams as FrameLayout.LayoutParams
        assertSame(content, banner.bannerView!!.view.parent)
        assertEquals(banner.getHeight(), params.height)
        assertEquals(24, params.bottomMargin)

        // The first mediator banner (0.5) shows at once. The next load, at the refresh rate's precache
        // timeout, runs post-bid floored at 0.5, which loads at 0.9 for the next swap.
        awaitMain { shown == listOf(0.5) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        awaitMain { banner.adCyclePrice == 0.9 }
        assertEquals(listOf(0.5), shown)

        // HideBanner keeps the view for reuse, ShowBanner shows it again, DisableBanner removes it.
        val view = banner.bannerView!!.view
        banner.hide()
        awaitMain { view.visibility == View.GONE }
        banner.show("main", BannerPosition.BOTTOM, 24)
        awaitMain { view.visibility == View.VISIBLE }
        assertSame(view, banner.bannerView!!.view)
        banner.disable()
        awaitMain { banner.bannerView == null }
        assertNull(view.parent)
        activity.pause().stop().destroy()
    }
}
