package app.callbacks

import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import app.consent3.GdprConsentState
import app.init.AppStart
import app.init.awaitMain
import app.navigation.NavigatorWrapper
import app.privatra.ConsentComponent
import app.selection.VendorListData
import app.selection.VendorListProvider
import consent.impl.ConsentManager
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Ad preferences: the purposes of the vendor list are listed; switching one on and saving stores
 * the TCF keys in the default shared preferences and the GDPR state.
 */
@RunWith(RobolectricTestRunner::class)
class AdPrefsSaveTest {

    @Test
    fun togglingAPurposeAndSavingStoresTheTcfKeys() {
        AppStart.components()
        val context = RuntimeEnvironment.getApplication()
        val component = ConsentComponent.get(context)
        val p1 = VendorListData.Purpose(1, "Store information")
        val p2 = VendorListData.Purpose(2, "Basic ads")
        val list = VendorListData(3, 42, "en", listOf(p1, p2), listOf(
            VendorListData.Vendor(3, "Three", listOf(p1), emptyList(), emptyList(), emptyList(), null),
            VendorListData.Vendor(5, "Five", listOf(p2), listOf(p2), emptyList(), emptyList(), null),
        ))
        val provider = object : VendorListProvider {
            override fun getVendorList(forceEvent: Boolean, forceCurrentVendorList: Boolean, timeout: Long?, needToBlockConfigsLoading: Boolean) = Single.just(list)
        }
        val viewModel = PurposesViewModel(
            NavigatorWrapper(ConsentManager.get(context).consentNavigator), component.resources, provider, component.gdprManager
        )
        awaitMain { viewModel.isLoading.value == false }
        val purposes = viewModel.items.value!!.filterIsInstance<PurposeItemData>()
        assertEquals(listOf(1, 2), purposes.map { it.purposeData.id })
        val header = viewModel.items.value!!.filterIsInstance<AdPrefsHeaderData>().single()

        viewModel.onPurposeToggled(true, purposes[0])
        assertNull(header.isSelected)
        viewModel.setDataOnSave()

        // The default shared preferences of the application that made the component (the shared sandbox's first).
        val prefs = (component.gdprManager.settings as app.consent3.ConsentSettingsImpl).store.preferences
        assertEquals("10", prefs.getString("IABTCF_PurposeConsents", null))
        assertEquals("00100", prefs.getString("IABTCF_VendorConsents", null))
        assertEquals("00001", prefs.getString("IABTCF_VendorLegitimateInterests", null))
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", 0))
        assertEquals(GdprConsentState.ACCEPTED, component.gdprManager.getState())
        assertEquals(Unit, viewModel.closeEvent.value)

        viewModel.onSelectAllClicked(header)
        viewModel.onPurposeToggled(false, purposes[0])
        viewModel.onPurposeToggled(false, purposes[1])
        assertEquals(false, header.isSelected)
        viewModel.setDataOnSave()
        assertEquals("00", prefs.getString("IABTCF_PurposeConsents", null))
        assertEquals(GdprConsentState.REJECTED, component.gdprManager.getState())
    }
}
