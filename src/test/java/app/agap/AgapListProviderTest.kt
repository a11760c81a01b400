package app.agap

import com.google.gson.Gson
import consent.agap.AgapConsentSettingsImpl
import consent4.PrefFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferencesFactory
import prefs.PrefsSource

@RunWith(RobolectricTestRunner::class)
class AgapListProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val source = PrefsSource(PreferencesFactory.create(app, "agap_test"))
    private fun settings() = AgapConsentSettingsImpl(PrefFactory("agapConsent", source), source, Gson())

    @Test
    fun theEmbeddedListGivesTheCountAndIsCachedForThisAppVersion() = runBlocking {
        val provider = AgapListProvider(app, settings())
        assertEquals(6, PartnersCountFetcher(provider).fetch())

        val partners = provider.getAgapList()
        assertEquals(listOf(89, 1301, 1423, 2878, 3234, 14332), partners.map { it.partnerId })
        assertEquals(AgapPartner(1301, "AppLovin", "https://www.applovin.com/privacy"), partners[1])

        val next = AgapListProvider(app, settings())
        assertTrue(next.isCacheValid())
        assertEquals(6, PartnersCountFetcher(next).fetch())
    }

    @Test
    fun rowsWithoutPolicyUrlAreLeftOut() {
        val csv = "provider_id,provider_name,policy_url\n1,A,https://a.example/p\n2,B,\n"
        val partners = AgapCsvParser().parse(csv.byteInputStream())
        assertEquals(listOf(1), partners.map { it.partnerId })
    }
}
