package com.lorrafen.consent2.unity

import android.os.Handler
import android.os.Looper
import app.consent3.GdprConsentState
import app.init.AppStart
import app.init.awaitMain
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import consent.impl.ConsentManager
import consent.impl.ConsentManager2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import region.Region
import server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The consent plug-in as Unity calls it: applies, the consent state and its changes, and the
 * user-data deletion handshake.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentPluginTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private val messages = CopyOnWriteArrayList<String>()

    @Before
    fun start() {
        AppStart.components()
        server = StandInServer.start()
        System.setProperty("service.url", server.url())
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> messages.add("$method $message") }
    }

    @After
    fun stop() {
        System.setProperty("service.url", AppStart.noServer)
        server.close()
    }

    @Test
    fun appliesAndConsentFollowTheRegionAndTheUsersChoice() {
        server.serve("/api/v3/region", """{"region":${Region.EU.dbValue},"vendorListVersion":0,"minSpecVersion":3}""")
        val manager = ConsentManager.get(app)
        // The manager detects the region when made; made earlier in the shared sandbox, it is asked again.
        ConsentManager2.detectRegion(manager.component.controller).blockingAwait()
        assertEquals(Region.EU.code, ConsentPlugin.GetApplies())

        // Other tests in the shared sandbox may have left an ACCEPTED choice. Each choice is made
        // once and holds.
        val gdpr = manager.component.gdprManager
        gdpr.setState(GdprConsentState.UNKNOWN)
        ConsentPlugin.ConsentInit()
        ConsentPlugin.SubscribeOnConsentChanges()
        awaitMain { "EConsent {\"value\":false}" in messages }
        assertFalse(ConsentPlugin.HasConsent())
        assertEquals(GdprConsentState.UNKNOWN, gdpr.getState())

        gdpr.setState(GdprConsentState.ACCEPTED)
        awaitMain { "EConsent {\"value\":true}" in messages }
        awaitMain { ConsentPlugin.HasConsent() }
        assertEquals(GdprConsentState.ACCEPTED, gdpr.getState())
        assertEquals(1, messages.count { it == "EConsent {\"value\":true}" })
    }

    @Test
    fun deletingUserDataWaitsForUnitysAnswer() {
        val controller = ConsentManager.get(app).component.controller
        ConsentPlugin.SubscribeOnDeleteUserData()
        val deletion = controller.userDataCleaner.deleteUserData().test()
        awaitMain { messages.any { it.startsWith("EDeleteUserData") } }
        deletion.assertNotComplete()

        ConsentPlugin.DeleteUserDataFinished()
        deletion.assertComplete()
        assertTrue(messages.count { it.startsWith("EDeleteUserData") } == 1)
    }
}
