package consent.partners

import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import app.agap.AgapPartner
import app.init.AppStart
import app.navigation.NavigatorWrapper
import app.selection.VendorListData
import consent.impl.ConsentManager
import app.consent2.ConsentPresenter
import app.privatra.ConsentComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import resources.ResourceProvider
import ui.adprefs.AdPrefsCache

/**
 * The partners list toggles a partner together with every row of its AGAP id, writes each row's
 * consent to its own store in the cache, and the "consent to all" header turns mixed (null).
 */
@RunWith(RobolectricTestRunner::class)
class PartnersToggleTest {

    @Test
    fun toggleMovesTheWholeAgapGroupAndTheHeader() {
        AppStart.components()
        val context = RuntimeEnvironment.getApplication()
        val purpose = VendorListData.Purpose(1, "Store information")
        val vendor = VendorListData.Vendor(7, "Vendor Seven", listOf(purpose), emptyList(), emptyList(), emptyList(), null)
        val cache = AdPrefsCache().apply {
            vendors = listOf(vendor)
            vendorAgapIdMap = mapOf(7 to 5)
            vendorBits = app.bitset.EasyBitSetImpl(7)
            consentVendorIdSet = setOf(7)
            purposeBits.setBitValue(1, true)
            agapPartnerList = listOf(AgapPartner(5, "Agap Five", "https://five"), AgapPartner(6, "Agap Six", "https://six"))
        }
        val viewModel = PartnersViewModel(
            NavigatorWrapper(ConsentManager.get(context).consentNavigator),
            object : ResourceProvider { override fun getString(resId: Int) = context.getString(resId) },
            ConsentPresenter(ConsentComponent.get(context).consentEventInfo),
            cache,
        )
        val iab = viewModel.itemList.filterIsInstance<IabPartnerData>().single()
        val agap = viewModel.itemList.filterIsInstance<AgapPartnerData>()
        val header = viewModel.itemList.filterIsInstance<PartnerHeaderData>().single()

        viewModel.onItemToggled(iab)
        assertEquals(listOf(true, true, false), listOf(iab.isSelected, agap[0].isSelected, agap[1].isSelected))
        assertEquals(true, cache.vendorConsents()[7])
        assertEquals(mapOf(5 to true), cache.agapPartnerConsents())
        assertNull(header.isSelected)

        viewModel.onItemToggled(agap[0])
        assertEquals(false, cache.vendorConsents()[7])
        assertEquals(listOf(false, false), listOf(iab.isSelected, agap[0].isSelected))
        assertEquals(viewModel.itemList.count { it.isVisible }, viewModel.items.value!!.size)
    }
}
