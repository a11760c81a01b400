package com.lorrafen.unity

import app.init.awaitMain
import com.lorrafen.template.TemplateActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The help center opens with the ticket fields; the ticket check answers Unity from the desk set up by the manifest. */
@RunWith(RobolectricTestRunner::class)
class UnityUtilsSupportTest {

    @Test
    fun helpCenterGetsTheFieldsAndTicketCheckCountsTheUnreadAnswers() {
        val out = ByteArrayOutputStream()
        val old = System.out
        val serviceUrl = System.getProperty("service.url")
        System.setOut(PrintStream(out, true))
        try {
            StandInServer.start().use { server ->
                System.setProperty("service.url", server.url())
                server.serve("/api/v2/requests.json", """{"requests":[{"id":"1","unread":2},{"id":"2","unread":0},{"id":"3","unread":1}]}""")
                val game = Robolectric.buildActivity(TemplateActivity::class.java).setup()
                UnityUtils.ShowHelpCenter("{\"42\":\"level 7\"}")
                UnityUtils.CheckTicketsInZendeskFromUnity("Support", "OnTickets")
                awaitMain { out.toString().contains("Zendesk help center shown") && out.toString().contains("Support OnTickets") }
                game.pause().stop().destroy()
            }
        } finally {
            System.setOut(old)
            if (serviceUrl == null) System.clearProperty("service.url") else System.setProperty("service.url", serviceUrl)
        }
        val text = out.toString()
        assertTrue(text, text.contains("Zendesk help center shown: [RequestConfiguration["))
        assertTrue(text, text.contains("42=level 7"))
        assertTrue(text, text.contains("UnitySendMessage: Support OnTickets 3"))
    }
}
