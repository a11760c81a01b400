package com.lorrafen.unity

import android.os.Looper
import com.lorrafen.template.TemplateActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** J30: the help center opens with the ticket fields; the ticket check answers Unity. */
@RunWith(RobolectricTestRunner::class)
class UnityUtilsSupportTest {

    @Test
    fun helpCenterGetsTheFieldsAndTicketCheckAnswersUnity() {
        val out = ByteArrayOutputStream()
        val old = System.out
        System.setOut(PrintStream(out, true))
        try {
            Robolectric.buildActivity(TemplateActivity::class.java).setup()
            UnityUtils.ShowHelpCenter("{\"42\":\"level 7\"}")
            UnityUtils.CheckTicketsInZendeskFromUnity("Support", "OnTickets")
            val end = System.currentTimeMillis() + 3000
            while (!out.toString().contains("Zendesk help center shown") && System.currentTimeMillis() < end) Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.setOut(old)
        }
        val text = out.toString()
        assertTrue(text, text.contains("Zendesk help center shown: [RequestConfiguration["))
        assertTrue(text, text.contains("42=level 7"))
        assertTrue(text, text.contains("UnitySendMessage: Support OnTickets 0"))
    }
}
