package consent.privacysettings

import android.app.ActivityManager
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.init.AppStart
import app.init.awaitMain
import com.adjust.sdk.Adjust
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.crossword.puzzles.R
import com.lorrafen.fcm.FcmManager
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import consent.impl.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Deleting the user's data from the privacy-settings page: the page's request (its restart deeplink) asks Unity to delete
 * its data; once Unity has answered, the analytics services delete theirs, notifications go off and
 * the app's data are cleared.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteUserDataTest {

    @Test
    fun thePagesRequestDeletesUnitysAnalyticsAndTheAppsData() {
        AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        ConsentManager.get(app)
        val messages = CopyOnWriteArrayList<String>()
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, _ -> messages.add(method) }
        val forgetMe = Adjust.forgetMeRequests
        ConsentPlugin.SubscribeOnDeleteUserData()

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        ConsentPlugin.ShowPrivacySettings()
        val controller = Robolectric.buildActivity(ConsentActivity::class.java, shadowOf(host.get()).nextStartedActivity).setup()
        lateinit var page: PrivacySettingsFragment
        awaitMain {
            (controller.get().supportFragmentManager.fragments.lastOrNull() as? PrivacySettingsFragment)?.also { page = it } != null
        }
        val web = page.requireView().findViewById<WebView>(R.id.webView)
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "exampleapp://launch_" + app.packageName))
        awaitMain { "EDeleteUserData" in messages }
        val activityManager = shadowOf(app.getSystemService(ActivityManager::class.java))
        assertFalse(activityManager.isApplicationUserDataCleared)

        ConsentPlugin.DeleteUserDataFinished()
        awaitMain { activityManager.isApplicationUserDataCleared }
        assertEquals(forgetMe + 1, Adjust.forgetMeRequests)
        assertFalse(FcmManager.get(app).settings.enabled.get())
        assertEquals("", FcmManager.get(app).settings.token.get())
        controller.pause().stop().destroy()
        host.pause().stop().destroy()
    }
}
