package cyclecontrol

import ads.interstitial.InterstitialConfig
import ads.interstitial.InterstitialConfigForceClose
import ads.interstitial2.InterstitialControllerFactory
import ads.interstitial2.InterstitialControllerImpl
import ads.interstitial2.InterstitialSettingsHolder
import adunit.AdUnitConfig
import analytics2.Analytics
import analytics2.EventTracker
import android.app.Activity
import android.view.ViewGroup
import app.init.AppStart
import app.init.awaitMain
import app.storage.PreferencesStorage
import clock.Clock
import com.applovin.adview.AppLovinInterstitialActivity
import com.lorrafen.analytics.event.Event
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The interstitial's show rules over the MAX stand-in: placement and delay limits, the game's
 * delay restart and disable, the level-attempt and user-action limits, and the force-close button.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialRulesTest {

    private fun controller(delayMillis: Long, forceClose: InterstitialConfigForceClose): InterstitialControllerImpl {
        AppStart.components()
        val unit = object : AdUnitConfig { override val isEnabled = true; override val adUnitId = "inter-unit" }
        val config = InterstitialConfig(true, unit, emptySet(), setOf("level_end"), delayMillis = delayMillis, forceClose = forceClose)
        return InterstitialControllerFactory.create(RuntimeEnvironment.getApplication(), config).also { it.start() }
    }

    private fun showAd(controller: InterstitialControllerImpl, game: ActivityController<Activity>): ActivityController<AppLovinInterstitialActivity> {
        awaitMain { controller.isAllowed("level_end") }
        assertTrue(controller.isLimited("level_end"))
        return Robolectric.buildActivity(AppLovinInterstitialActivity::class.java, shadowOf(game.get()).nextStartedActivity).setup()
    }

    @Test
    fun placementAndDelayHoldShowsBackAndTheGameRestartsTheDelayOrDisables() {
        val controller = controller(500, InterstitialConfigForceClose(false, 0))
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        awaitMain { controller.isAllowed("level_end") }
        assertFalse(controller.isReady("menu"))
        assertFalse(controller.isLimited("menu"))

        showAd(controller, game).apply { get().finish() }.pause().stop().destroy()
        awaitMain { controller.isAllowed("level_end") }
        // Within the delay after a show the next ad is cached but neither ready nor shown.
        assertFalse(controller.isReady("level_end"))
        assertFalse(controller.isLimited("level_end"))
        Thread.sleep(600)
        assertTrue(controller.isReady("level_end"))
        controller.updateInterDelay()
        awaitMain { !controller.isReady("level_end") }
        Thread.sleep(600)
        assertTrue(controller.isReady("level_end"))
        controller.reset()
        assertFalse(controller.isReady("level_end"))
        assertFalse(controller.isLimited("level_end"))
        game.pause().stop().destroy()
    }

    @Test
    fun forceCloseButtonComesOverAnAdLeftOpenAndClosesIt() {
        val controller = controller(0, InterstitialConfigForceClose(true, 1))
        val states = mutableListOf<Int>()
        controller.getEvents().subscribe { states += it }
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        val gameContent = game.get().findViewById<ViewGroup>(android.R.id.content)
        val gameViews = gameContent.childCount

        // Closed by the user before the countdown ends: no button comes, on no screen.
        showAd(controller, game).apply { get().finish() }.pause().stop().destroy()
        Thread.sleep(1300)
        awaitMain { controller.isAllowed("level_end") }
        assertEquals(gameViews, gameContent.childCount)

        val ad = showAd(controller, game)
        val adContent = ad.get().findViewById<ViewGroup>(android.R.id.content)
        awaitMain { adContent.childCount == 2 }
        awaitMain { adContent.getChildAt(1).hasOnClickListeners() }
        adContent.getChildAt(1).performClick()
        assertTrue(ad.get().isFinishing)
        awaitMain { states.count { it == 4 } == 2 }
        ad.pause().stop().destroy()
        game.pause().stop().destroy()
    }

    @Test
    fun theLevelAttemptHoldsTheFirstAdAndUserActionsEachNextAndLimitsAreReported() {
        AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        val limited = CopyOnWriteArrayList<String>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "ad_interstitial_limited") limited.add(event.data.getString("reason")!!)
            }
        })
        val unit = object : AdUnitConfig { override val isEnabled = true; override val adUnitId = "inter-unit" }
        val config = InterstitialConfig(true, unit, emptySet(), setOf("level_end"), forceClose = InterstitialConfigForceClose(false, 0))
        val actions = PublishSubject.create<Unit>()
        val controller = InterstitialControllerFactory.create(
            app, config, InterstitialSettingsHolder(InterstitialConfig.Settings(levelAttempt = 3, userActions = 2)), userActions = actions
        ).also { it.start() }
        val levelAttempt = PreferencesStorage(app, Clock()).getGameDataLevelAttempt()
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        awaitMain { controller.isAllowed("level_end") }

        levelAttempt.set(2)
        assertFalse(controller.isLimited("level_end"))
        levelAttempt.set(3)
        showAd(controller, game).apply { get().finish() }.pause().stop().destroy()
        // After a show the level attempt no longer counts; two user actions do.
        levelAttempt.set(1)
        awaitMain { controller.isAllowed("level_end") }
        actions.onNext(Unit)
        assertFalse(controller.isLimited("level_end"))
        actions.onNext(Unit)
        showAd(controller, game).apply { get().finish() }.pause().stop().destroy()
        awaitMain { limited.size == 2 }
        assertEquals(listOf("level_attempt", "action_delay"), limited)
        controller.reset()
        game.pause().stop().destroy()
    }
}
