package app.selection

import org.robolectric.RobolectricTestRunner
import app.consent3.GdprConsentSettings
import app.consent3.GdprConsentState
import app.init.AppStart
import app.init.awaitMain
import connectivity.ConnectionManager
import eprivacy.EPrivacyState
import eprivacy.EPrivacyStateProvider
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import prefs.PreferencesFactory
import prefs.PrefsSource
import prefs.PrefsValue
import region.Region
import region.RegionManager
import server.StandInServer
import java.lang.reflect.Proxy

/**
 * The vendor list as the consent module gets it: the embedded list while the server fails, the
 * download once the region turns EU, then the stored list.
 */
@RunWith(RobolectricTestRunner::class)
class VendorListProviderTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        AppStart.components()
        server = StandInServer.start()
        System.setProperty("service.url", server.url())
    }

    @After
    fun stopServer() {
        System.setProperty("service.url", AppStart.noServer)
        server.close()
    }

    @Test
    fun embeddedThenDownloadedOnEuThenStored() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PrefsSource(PreferencesFactory.create(app, "vendor_list_test"))
        val settings = object : VendorListSettings {
            override val language = prefs.stringValue("language")
            override val vendorListVersion = prefs.intValue("version", -1)
            override val specificationVersion = prefs.intValue("spec", 2)
            override val countryCode = prefs.stringValue("country")
            override val vendorCount = prefs.intValue("count")
        }
        val gdprState = PrefsValue(prefs.preferences, "gdpr", GdprConsentState.UNKNOWN, null, Observable.never())
        val gdpr = proxy<GdprConsentSettings> { if (it == "getState") gdprState else null }
        val ePrivacy = proxy<EPrivacyStateProvider> { if (it == "currentState") EPrivacyState.UNKNOWN else null }
        val connectionManager = ConnectionManager.getInstance(app)
        val regionManager = RegionManager(app, connectionManager)
        val provider = VendorListProviderImpl(
            Observable.never<Unit>(), settings, gdpr, ePrivacy, app, regionManager,
            VendorListDependencies(app, connectionManager)
        )
        val listPath = "/api/v3/vendor-list"
        fun listRequests() = server.received().count { it.path == listPath }

        // No list served: the refresh fails and the embedded list is given.
        val embedded = provider.getVendorList(true, false, 3000L, false).blockingGet()
        assertEquals(listOf(1, 3, 14), listOf(embedded.version, embedded.specVersion, embedded.vendors.size))
        assertEquals(1, listRequests())

        // The region answer moves the user into the EU: that alone refreshes the list.
        server.serve(listPath, app.assets.open("embedded_vendor_list.json").bufferedReader().readText()
            .replace("\"vendorListVersion\": 1", "\"vendorListVersion\": 2"))
        server.serve("/api/v3/region", """{"region":${Region.EU.dbValue},"vendorListVersion":0,"minSpecVersion":3}""")
        assertEquals(Region.EU, regionManager.requestRegion().blockingGet())
        awaitMain { settings.vendorListVersion.get() == 2 }

        // Stored and current: served from the cache (once the file is written) without another request.
        awaitMain { runCatching { provider.getVendorList().blockingGet().version }.getOrNull() == 2 }
        assertEquals(2, listRequests())
    }

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T
}
