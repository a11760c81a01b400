package app.callbacks

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import app.consent2.ConsentPresenter
import app.consent3.ConsentSettingsImpl
import app.consent3.GdprConsentState
import app.init.AppStart
import app.init.awaitMain
import app.navigation.NavigatorWrapper
import app.privatra.ConsentComponent
import app.selection.VendorListData
import app.selection.VendorListProvider
import consent.impl.ConsentManager
import consent.partners.GdprPreferencesClickListener
import consent.partners.OtherPartnerData
import consent.partners.PartnerHeaderData
import consent.partners.PartnersToggleListener
import consent.partners.PartnersViewModel
import io.reactivex.Single
import java.io.IOException
import navigation.OpenMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ui.adprefs.AdPrefsCache

/**
 * The ad preferences fill the partners' cache (IAB vendors, ads partners, AGAP and analytics
 * partners); the partners screen's "consent to all" and a partner switched off are stored by
 * "Save and exit" with the purposes: the TCF keys, each ad network's consent that the router
 * reads, and the AGAP string.
 */
@RunWith(RobolectricTestRunner::class)
class AdPrefsSaveTest {

    @Test
    fun savingStoresThePurposesAndThePartnersChoices() {
        AppStart.components()
        val context = RuntimeEnvironment.getApplication()
        val component = ConsentComponent.get(context)
        // A user who has not answered yet (other tests in the shared sandbox may have).
        component.gdprManager.setState(GdprConsentState.UNKNOWN)
        val purposes = (1..11).map { VendorListData.Purpose(it, "Purpose $it") }
        val list = VendorListData(3, 42, "en", purposes, listOf(
            VendorListData.Vendor(3, "Three", purposes.take(1), emptyList(), emptyList(), emptyList(), null),
            VendorListData.Vendor(755, "Google", purposes.take(2), purposes.drop(8).take(1), emptyList(), emptyList(), null),
        ))
        val provider = object : VendorListProvider {
            override fun getVendorList(forceEvent: Boolean, forceCurrentVendorList: Boolean, timeout: Long?, needToBlockConfigsLoading: Boolean) = Single.just(list)
        }
        val navigator = NavigatorWrapper(ConsentManager.get(context).consentNavigator)
        val presenter = ConsentPresenter(component.consentEventInfo)
        val cache = AdPrefsCache()
        val prefs = PurposesViewModel(navigator, component.resources, provider, component.controller, cache, presenter, OpenMode.DEFAULT)
        awaitMain { prefs.isLoading.value == false }
        assertEquals(listOf("Google", "Three"), cache.iabVendors().map { it.name })
        assertTrue(cache.otherVendors().map { it.name }.containsAll(listOf("applovin", "ironsource", "meta")))
        assertTrue(cache.agapPartners().isNotEmpty())

        // Every purpose from the header, then the partners screen's "consent to all" and AppLovin off.
        val header = prefs.items.value!!.filterIsInstance<AdPrefsHeaderData>().single()
        GdprPreferencesClickListener(prefs, header, 1).onClick(View(context))
        val partners = PartnersViewModel(navigator, component.resources, presenter, cache)
        PartnersToggleListener(partners, partners.itemList.filterIsInstance<PartnerHeaderData>().single()).onCheckedChanged(null, true)
        partners.onItemToggled(partners.itemList.filterIsInstance<OtherPartnerData>().single { it.name == "applovin" })
        prefs.setDataOnSave()

        val settings = component.gdprManager.settings as ConsentSettingsImpl
        val stored = settings.store.preferences
        assertEquals("11111111111", stored.getString("IABTCF_PurposeConsents", null))
        assertEquals("1", stored.getString("IABTCF_VendorConsents", null)!![754].toString())
        assertEquals(GdprConsentState.ACCEPTED, component.gdprManager.getState())
        assertEquals(false, settings.boolPartnerConsent.get()["applovin"])
        assertEquals(true, settings.boolPartnerConsent.get()["ironsource"])
        assertEquals(1, settings.iabPartnerConsent.get()["admob"])
        assertEquals(0, settings.iabPartnerConsent.get()["inmobi"])
        assertTrue(stored.getString("IABTCF_AddtlConsent", "")!!.endsWith("~dv.1301"))
        assertEquals(Unit, prefs.closeEvent.value)
    }

    @Test
    fun aVendorListThatFailsToLoadEndsTheLoadingWithoutACrash() {
        AppStart.components()
        val context = RuntimeEnvironment.getApplication()
        val component = ConsentComponent.get(context)
        val provider = object : VendorListProvider {
            override fun getVendorList(forceEvent: Boolean, forceCurrentVendorList: Boolean, timeout: Long?, needToBlockConfigsLoading: Boolean) =
                Single.error<VendorListData>(IOException("offline"))
        }
        val crashes = ArrayList<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val prefs = PurposesViewModel(NavigatorWrapper(ConsentManager.get(context).consentNavigator), component.resources, provider,
                component.controller, AdPrefsCache(), ConsentPresenter(component.consentEventInfo), OpenMode.DEFAULT)
            awaitMain { prefs.isLoading.value == false }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
