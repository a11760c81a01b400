package app.consent.sync

import analytics2.Analytics
import analytics2.EventTracker
import app.consent3.ConsentSettingsImpl
import app.consent3.GdprConsentState
import app.init.AppStart
import app.init.awaitMain
import app.privatra.ConsentComponent
import com.lorrafen.analytics.event.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The server's answer to a consent sync sends gdpr_consent_sent with the analytics partners'
 * state and stores its IAB GPP strings; an answer whose sections do not match their ids clears
 * the stored section and sends gdpr_gpp_error.
 */
@RunWith(RobolectricTestRunner::class)
class SyncAnswerTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        AppStart.components()
        server = StandInServer.start()
        System.setProperty("service.url", server.url())
    }

    @After
    fun stopServer() {
        server.close()
        System.setProperty("service.url", AppStart.noServer)
    }

    @Test
    fun theAnswerIsSentAsAnEventAndItsGppStringsStored() {
        val events = CopyOnWriteArrayList<Event>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "gdpr_consent_sent" || event.name == "gdpr_gpp_error") events.add(event)
            }
        })
        val component = ConsentComponent.get(RuntimeEnvironment.getApplication())
        val stored = (component.gdprManager.settings as ConsentSettingsImpl).store.preferences
        component.syncManager
        server.serve("/api/v3/applies", """{"IABGPP_HDR_GppString":"DBABLA~BVQqAAAAAgA.QA","IABGPP_GppSID":"7"}""")
        component.gdprManager.setState(if (component.gdprManager.getState() == GdprConsentState.ACCEPTED) GdprConsentState.REJECTED else GdprConsentState.ACCEPTED)
        awaitMain { stored.getString("IABGPP_7_String", null) == "BVQqAAAAAgA.QA" }
        assertEquals("DBABLA~BVQqAAAAAgA.QA", stored.getString("IABGPP_HDR_GppString", null))
        assertEquals(3, events.first { it.name == "gdpr_consent_sent" }.data.getString("consent_analytics_state")!!.length)

        server.serve("/api/v3/applies", """{"IABGPP_HDR_GppString":"DBABLA~BVQqAAAAAgA.QA~CQ","IABGPP_GppSID":"7"}""")
        component.gdprManager.setState(if (component.gdprManager.getState() == GdprConsentState.ACCEPTED) GdprConsentState.REJECTED else GdprConsentState.ACCEPTED)
        awaitMain { events.any { it.name == "gdpr_gpp_error" && it.data.getString("issue").orEmpty().contains("sections for the ids") } }
        assertEquals("", stored.getString("IABGPP_7_String", null))
    }
}
