package com.lorrafen.ads.unity

import android.os.Handler
import android.os.Looper
import app.init.AppStart
import app.init.awaitMain
import com.lorrafen.ads.AdsManager
import com.lorrafen.fcm.FcmManager
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import consent.impl.ConsentManager
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ads plug-in as Unity calls it, after the app start made AdsManager.
 */
@RunWith(RobolectricTestRunner::class)
class AdsPluginTest {

    private val app = RuntimeEnvironment.getApplication()
    private val messages = CopyOnWriteArrayList<String>()

    @Before
    fun start() {
        AppStart.components()
        // Made by AppInitializer before AdsManager, in its order.
        ConsentManager.get(app)
        FcmManager.get(app)
        AdsManager.get(app)
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> messages.add("$method $message") }
    }

    @Test
    fun adsInitReportsInitSucceededWithAndWithoutLogs() {
        AdsPlugin.AdsInit("{\"logs\":true}")
        awaitMain { "EAInitSucceed {}" in messages }
        AdsPlugin.AdsInit("{}")
        awaitMain { messages.count { it == "EAInitSucceed {}" } == 2 }
    }

    @Test
    fun stabilityTimesComeFromTheStoredTimestampsAndTheDebuggerReachesAppLovin() {
        // -1 until the analytics side of AdsManager is made.
        awaitMain { AdsPlugin.GetLastAnrTimeInterval() != -1L }
        // The stability tracker's store (AdsManager, a process singleton, holds the first test's Application).
        (AdsManager.getInstance() as AdsManager).analytics.stabilityController.settings.apply {
            setLastCrashTimestamp(11L)
            setLastAnrTimestamp(22L)
        }
        assertEquals(22L, AdsPlugin.GetLastAnrTimeInterval())
        assertEquals(11L, AdsPlugin.GetLastCrashTimeInterval())

        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true))
        try {
            AdsPlugin.ShowMaxMediationDebugger()
        } finally {
            System.setOut(out)
        }
        assertTrue(printed.toString().contains("AppLovin mediation debugger shown"))
    }
}
