package start

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import app.init.AppInitializer
import app.init.awaitMain
import com.lorrafen.fcm.FcmManager
import com.lorrafen.template.SplashActivity
import com.lorrafen.template.TemplateActivity
import com.lorrafen.template.TemplateApplication
import com.lorrafen.unity.UnityUtils
import com.lorrafen.wrappers.EasyUtils
import com.lorrafen.wrappers.IntentExtrasReader
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Android creates the manifest's application and launcher activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun printed(block: () -> Unit): String {
        val out = ByteArrayOutputStream()
        val old = System.out
        System.setOut(PrintStream(out, true))
        try { block() } finally { System.setOut(old) }
        return out.toString()
    }

    @Test
    fun applicationInitializesInTheMainProcess() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is TemplateApplication)
        assertTrue(AppInitializer.initialized)
        assertNotNull(RxJavaPlugins.getErrorHandler())
        awaitMain { FcmManager.getInstance().settings.token.get().isNotEmpty() }
    }

    @Test
    fun splashOpensTheGameActivityThatALaterLinkReaches() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splashController = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val splash = splashController.get()
        // A fresh install outside the EU (no region answer): the terms page, accepted by its button.
        awaitMain { splash.supportFragmentManager.fragments.any { it is pg.ConsentRequestFragment && it.isVisible } }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val terms = splash.supportFragmentManager.fragments.last { it is pg.ConsentRequestFragment } as pg.ConsentRequestFragment
        terms.binding.positiveAction.performClick()
        var started: Intent? = null
        awaitMain { shadowOf(app).nextStartedActivity?.also { started = it }?.component?.className == TemplateActivity::class.java.name }
        // Android pauses and destroys the finished splash as the game comes up.
        splashController.pause()
        val game = Robolectric.buildActivity(TemplateActivity::class.java, started).setup().get()
        splashController.stop().destroy()
        assertTrue(UnityUtils.activity === game)

        // A later link: Android starts the (finished) splash anew, which hands it to Unity and starts
        // the game; the manifest's launch mode has Android give that intent to the running game.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("crossword://pack/7"))).setup()
        awaitMain { shadowOf(app).nextStartedActivity?.also { started = it }?.component?.className == TemplateActivity::class.java.name }
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(started!!.component!!, 0).launchMode)
        assertEquals("crossword://pack/7", UnityUtils.GetDeepLink())
    }

    @Test
    fun deepLinkReachesUnityOnceAndLaunchParametersAreKept() {
        val link = "crossword://level/7"
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("source", "push")
        val out = printed { Robolectric.buildActivity(SplashActivity::class.java, view).setup().pause().stop().destroy() }
        assertTrue(out, out.contains("UnitySendMessage: ProjectContext OnDeeplinkActivated"))
        assertEquals(link, EasyUtils.GetDeeplink())
        assertEquals(link, UnityUtils.GetDeepLink())
        assertEquals("", UnityUtils.GetDeepLink())
        assertEquals("{\"source\":\"push\"}", IntentExtrasReader.GetExtras())

        EasyUtils.ResetDeeplink()
        assertEquals("", EasyUtils.GetDeeplink())
    }
}
