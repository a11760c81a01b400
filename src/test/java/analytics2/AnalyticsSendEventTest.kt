package analytics2

import android.os.Looper
import app.init.awaitMain
import analytics.AnalyticsService
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.analytics.unity.AnalyticsPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Unity's AnalyticsSendEvent reaches, through Analytics, AnalyticsTracker and its controller,
 * the adapters whose partner consent is granted and the routing CSV names, and no other.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsSendEventTest {

    @Test
    fun unityEventReachesOnlyConsentedAdapters() {
        val app = RuntimeEnvironment.getApplication()
        // Consent as analyticsStart sets it: Firebase and ETS allowed, Facebook not.
        val adapters = analyticsStart().tracker.adapters
        awaitMain { adapters.none { it.service == AnalyticsService.FACEBOOK && it.isEnabled } &&
            adapters.any { it.service == AnalyticsService.FIREBASE && it.isEnabled } }

        AnalyticsPlugin.AnalyticsSetProperty("build", "qa")
        AnalyticsPlugin.AnalyticsSendEvent("level_complete", """{"level":"3"}""")

        val firebase = FirebaseAnalytics.getInstance(app)
        awaitMain { "level_complete" in firebase.events }
        val params = firebase.params[firebase.events.indexOf("level_complete")]
        assertEquals("3", params.getString("level"))
        assertEquals("qa", params.getString("build"))
        assertTrue(params.getInt("seq_num") > 0)
        assertFalse("level_complete" in AppEventsLogger.events)

        // An event the routing CSV does not name goes to no adapter.
        AnalyticsPlugin.AnalyticsSendEvent("not_routed", "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("not_routed" in firebase.events)
    }
}
