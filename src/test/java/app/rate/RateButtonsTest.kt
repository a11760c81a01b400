package app.rate

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.init.AppStart
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The rate dialog's buttons. "Rate" marks the app rated and opens its store page; "Later" does neither. */
@RunWith(RobolectricTestRunner::class)
class RateButtonsTest {

    @Test
    fun rateOpensTheStoreAndLaterOnlyCloses() {
        AppStart.components()
        val got = ArrayList<String>()
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> got.add("$method $message") }
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rate", Context.MODE_PRIVATE)

        val later = press(DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(later.get()).nextStartedActivity)
        assertFalse(prefs.getBoolean("is_rated", false))
        assertTrue(later.get().isFinishing)

        val rate = press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Uri.parse("market://details?id=com.lorrafen.crossword.puzzles"), shadowOf(rate.get()).nextStartedActivity.data)
        assertTrue(prefs.getBoolean("is_rated", false))
        assertTrue(rate.get().isFinishing)
        later.pause().stop().destroy()
        rate.pause().stop().destroy()

        assertEquals(listOf("ERDialogStateChanged {\"state\":\"canceled\"}", "ERDialogStateChanged {\"state\":\"rated\"}"), got)
    }

    private fun press(button: Int): ActivityController<RateActivity> {
        val screen = Robolectric.buildActivity(RateActivity::class.java).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }
}
