package com.lorrafen.wrappers

import android.os.Handler
import android.os.Looper
import app.init.awaitMain
import com.lorrafen.template.TemplateActivity
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** ZendeskUtils, as Unity calls it: the ticket list opens with the ticket fields; the ticket check answers Unity from the desk set up by the strings. */
@RunWith(RobolectricTestRunner::class)
class ZendeskUtilsTest {

    @Test
    fun ticketListGetsTheFieldsAndTicketCheckAnswersUnity() {
        val got = ArrayList<String>()
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> got.add("$method $message") }
        val out = ByteArrayOutputStream()
        val old = System.out
        val serviceUrl = System.getProperty("service.url")
        System.setOut(PrintStream(out, true))
        try {
            StandInServer.start().use { server ->
                System.setProperty("service.url", server.url())
                server.serve("/api/v2/requests.json", """{"requests":[{"id":"1","unread":1},{"id":"2","unread":0},{"id":"3","unread":1}]}""")
                val game = Robolectric.buildActivity(TemplateActivity::class.java).setup()
                ZendeskUtils.Initialize()
                ZendeskUtils.ShowUserTickets("{\"42\":\"level 7\"}")
                ZendeskUtils.CheckTickets()
                awaitMain { out.toString().contains("Zendesk ticket list shown") && got.isNotEmpty() }
                game.pause().stop().destroy()
            }
        } finally {
            System.setOut(old)
            if (serviceUrl == null) System.clearProperty("service.url") else System.setProperty("service.url", serviceUrl)
        }
        val text = out.toString()
        assertTrue(text, text.contains("Zendesk ticket list shown: [RequestConfiguration[360000890111="))
        assertTrue(text, text.contains(", 42=level 7]]"))
        assertEquals(listOf("EZendeskTicketsUpdated {\"count\":2}"), got)
    }
}
