package rewarded

// Rewarded load/show rules of RewardedAdController (AdsPlugin is not in the build yet). The mediator,
// post-bid and cross-promo are test doubles of the controller's dependency interfaces.
import adconfig.AdConfigManager
import adresult.AdLoadResult
import android.app.Activity
import app.init.AppStart
import app.init.awaitMain
import app.storage.SettingsStore
import clock.Clock
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import connectivity.ConnectionManager
import controllerdi.RewardedControllerDi
import dalvavel.DalvaVelResult
import impression.ImpressionData
import impression.ImpressionId
import interruption.InterruptResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import lanvitec.LanviTecRewarded
import mediation.MediatorResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardedAdControllerTest {

    private class Ad(network: AdNetwork) : RewardedAd {
        override val impressionData = ImpressionData(AdType.REWARDED, ImpressionId(), 0.02, 0L, 0L, network, "unit1")
        override var isShowing = false
        override val callbacks = PublishSubject.create<Int>()
        var shownAt: String? = null
        override fun show(activity: Activity, placement: String): Boolean {
            shownAt = placement; isShowing = true; callbacks.onNext(3); return true
        }
        override fun destroy() {}
    }

    private class Mediator(var next: RewardedAd?) : RewardedMediator {
        var loads = 0
        override val sdk = object : RewardedMediator.Sdk { override fun isInitialized() = true }
        override val stateObservable: Observable<*> = Observable.never<Unit>()
        override val configObservable: Observable<*> = Observable.never<Unit>()
        override fun isReady() = true
        override suspend fun load(impressionId: ImpressionId): AdLoadResult<RewardedAd> {
            loads++
            return next?.let { MediatorResult.Success(it, "p") } ?: MediatorResult.Failure("no fill")
        }
        override fun interrupt(interrupted: Boolean): InterruptResult<RewardedAd> = InterruptResult.Idle
    }

    private fun controller(mediator: Mediator, promo: LanviTecRewarded?, shows: MutableList<String>): RewardedAdController {
        val app = RuntimeEnvironment.getApplication()
        val components = AppStart.components()
        val config = AdConfigManager().apply {
            setConfig(AdConfigManager.Config(AdConfigManager.AbTest(false, null), AdConfigManager.AdUnitConfig("unit1")))
        }
        val analytics = java.lang.reflect.Proxy.newProxyInstance(
            RewardedAnalytics::class.java.classLoader, arrayOf(RewardedAnalytics::class.java)
        ) { _, m, args -> if (m.name == "logNeeded") shows += args[0] as String; null } as RewardedAnalytics
        val noPostBid = object : RewardedDalvaVel {
            override val isAvailable = false
            override val isEnabled = false
            override suspend fun load(impressionId: ImpressionId, priceFloor: Price?) = DalvaVelResult.Error("off")
            override fun interrupt(interrupted: Boolean): DalvaVelResult<RewardedAd>? = null
        }
        val settings = java.lang.reflect.Proxy.newProxyInstance(
            SettingsStore::class.java.classLoader, arrayOf(SettingsStore::class.java)
        ) { _, m, _ -> if (m.name == "getRewardedShowCount") 0 else null } as SettingsStore
        return RewardedAdController(
            RewardedControllerDi(
                RewardedSwitches(), RewardedImpressionTracker(), CacheTimer(listOf(60_000L)), mediator, noPostBid,
                { promo }, analytics, CacheStats(), ConnectionManager.getInstance(app),
                components.params.applicationTracker, components.params.activityTracker, ThreadCounter(), settings,
                FailureTracker(), config,
                RewardedAdConfig(setOf("level_end"), false, false, RewardedAdConfig.MediatorConfig(Price(0.01)), null),
                Clock()
            )
        )
    }

    @Test
    fun enabledControllerLoadsAndShowsTheMediatorAd() {
        val ad = Ad(AdNetwork.Applovin)
        val shows = mutableListOf<String>()
        val c = controller(Mediator(ad), null, shows)
        Robolectric.buildActivity(Activity::class.java).setup()
        assertFalse(c.show("level_end"))
        c.enable()
        awaitMain { c.isReadyToShow("level_end") }
        assertFalse(c.isReadyToShow("menu"))
        assertTrue(c.show("level_end"))
        assertEquals("level_end", ad.shownAt)
        assertEquals(listOf("level_end"), shows)
    }

    @Test
    fun withoutAMediatorAdTheShowFallsBackToTheCrossPromo() {
        val inner = Ad(AdNetwork.LanviTec)
        val c = controller(Mediator(null), object : LanviTecRewarded, RewardedAd by inner {}, mutableListOf())
        Robolectric.buildActivity(Activity::class.java).setup()
        c.enable()
        awaitMain { c.isReadyToShow("level_end") }
        assertTrue(c.show("level_end"))
        assertEquals("level_end", inner.shownAt)

        val failing = Mediator(null)
        val none = controller(failing, null, mutableListOf())
        none.enable()
        awaitMain { failing.loads == 1 }
        assertFalse(none.isReadyToShow("level_end"))
        assertFalse(none.show("level_end"))
    }
}
