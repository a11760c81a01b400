package com.lorrafen.ads.unity

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.init.AppStart
import app.init.awaitMain
import app.consent3.GdprConsentState
import com.applovin.sdk.AppLovinPrivacySettings
import consent.impl.ConsentManager2
import region.Region
import server.StandInServer
import com.lorrafen.ads.AdsManager
import com.lorrafen.fcm.FcmManager
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import consent.impl.ConsentManager
import java.io.ByteArrayOutputStream
import preferences.PreferencesStore
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun removeAdsPurchaseIsStoredAndReadAgainAtTheNextStart() {
        val manager = AdsManager.getInstance() as AdsManager
        val store = field<PreferencesStore>(manager, "preferences")
        val purchased = store.rxPreferences.getBoolean("disable_ads_purchased")
        // A purchase an earlier run stored: the manager turns the ads off (the controllers
        // SetRemoveAdsPurchased would also switch are not made by the component yet).
        store.setAdsEnabled(false)
        awaitMain { manager.adsInitState == 1 }

        AdsPlugin.SetRemoveAdsPurchased(true)
        assertTrue(purchased.get())
        assertEquals(0, AdsPlugin.GetBannerHeight())

        val constructor = AdsManager::class.java.getDeclaredConstructor(Application::class.java)
        constructor.isAccessible = true
        val next = constructor.newInstance(field<Application>(manager, "application"))
        awaitMain { next.adsInitState == 1 }
        val status = next.initStatus.test()
        awaitMain { status.valueCount() == 1 }
        status.assertValue(InitSucceed)

        store.setAdsEnabled(true)
        awaitMain { manager.adsInitState == 2 }
    }

    private fun <T> field(manager: AdsManager, name: String): T =
        AdsManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(manager) as T

    @Test
    fun consentStatesReachTheAdNetworksOnceAdsAreMade() {
        val server = StandInServer.start()
        System.setProperty("service.url", server.url())
        try {
            val consent = ConsentManager.get(app).component
            consent.gdprManager.setState(GdprConsentState.REJECTED)
            server.serve("/api/v3/region", """{"region":${Region.OTHER.dbValue},"vendorListVersion":0,"minSpecVersion":3}""")
            ConsentManager2.detectRegion(consent.controller).blockingAwait()
            AdsPlugin.AdsInit("{}")
            // Outside the GDPR and CCPA regions every network is allowed.
            awaitMain { AppLovinPrivacySettings.hasUserConsent(app) }
            assertFalse(AppLovinPrivacySettings.isDoNotSell(app))

            server.serve("/api/v3/region", """{"region":${Region.EU.dbValue},"vendorListVersion":0,"minSpecVersion":3}""")
            ConsentManager2.detectRegion(consent.controller).blockingAwait()
            awaitMain { !AppLovinPrivacySettings.hasUserConsent(app) }
            assertTrue(AppLovinPrivacySettings.isDoNotSell(app))
        } finally {
            System.setProperty("service.url", AppStart.noServer)
            server.close()
        }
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
