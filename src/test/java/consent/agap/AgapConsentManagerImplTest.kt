package consent.agap

import android.preference.PreferenceManager
import app.agap.AgapListProvider
import app.consent3.GdprConsentSettings
import app.locale.LocaleProvider
import app.version.ApkVersionProvider
import clock.Clock
import com.google.gson.Gson
import consent4.PrefFactory
import enumcodec.ConsentState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferencesFactory
import prefs.PrefsSource
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AgapConsentManagerImplTest {

    private val app = RuntimeEnvironment.getApplication()
    private val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val settings = AgapConsentSettingsImpl(
        PrefFactory("agapConsent", PrefsSource(PreferencesFactory.create(app, "agap_manager_test"))),
        PrefsSource(defaultPrefs),
        Gson()
    )

    /** The AGAP manager reads nothing of the GDPR settings outside its migration. */
    private val gdprSettings = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(GdprConsentSettings::class.java)
    ) { _, _, _ -> null } as GdprConsentSettings

    private fun manager() = AgapConsentManagerImpl(
        Clock(), settings, gdprSettings, AgapListProvider(app, settings), ApkVersionProvider(), LocaleProvider()
    )

    @Test
    fun acceptAllStoresTheAdditionalConsentStringInTheDefaultPreferences() = runBlocking {
        val manager = manager()
        assertEquals(AgapConsentStateInfo(emptyMap(), -1), manager.loadStateInfo())

        AcceptAllCoroutine(manager)()

        assertEquals("2~89.1301.1423.2878.3234.14332~dv.", defaultPrefs.getString("IABTCF_AddtlConsent", null))
        assertEquals(ConsentState.ACCEPTED, manager.getState())
        val saved = manager().loadStateInfo()
        assertEquals(1, saved.version)
        assertEquals(setOf(89, 1301, 1423, 2878, 3234, 14332), saved.agapPartnersConsent.filterValues { it }.keys)
    }

    @Test
    fun refusedPartnersGoAfterTheDisclosedVendorsMark() {
        val manager = manager()
        manager.saveStateInfo(ConsentState.ACCEPTED, AgapConsentStateInfo(mapOf(89 to true, 1301 to false, 2878 to false), 3))
        assertEquals("2~89~dv.1301.2878", defaultPrefs.getString("IABTCF_AddtlConsent", null))
        assertEquals(3, manager.loadStateInfo().version)
    }
}
