package app.callbacks

import adprefs.AdPrefsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bitset.BitSetFormatter.toBitString
import app.bitset.EasyBitSetImpl
import app.consent3.GdprConsentManagerImpl
import app.consent3.GdprConsentState
import app.navigation.NavigatorWrapper
import app.selection.VendorListData
import app.selection.VendorListProvider
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import navigation.OpenMode
import resources.ResourceProvider
import ui.adprefs.AdPrefsItem
import ui.adprefs.ExpandableItem
import ui.fragment.BaseViewModel

/**
 * The ad preferences screen: the purposes of the IAB TCF vendor list with the user's stored
 * choice; saving stores the choice in the consent settings and closes the screen.
 */
class PurposesViewModel(
    navigator: NavigatorWrapper,
    val resourceProvider: ResourceProvider,
    private val vendorListProvider: VendorListProvider,
    private val gdprManager: GdprConsentManagerImpl,
) : BaseViewModel<NavigatorWrapper>(navigator) {

    val items = MutableLiveData<List<AdPrefsItem>>()
    val isLoading = MutableLiveData(true)
    val isListLoading = MutableLiveData(true)
    val closeEvent = MutableLiveData<Unit>()
    val events = MutableLiveData<AdPrefsEvent>()

    private var vendorList: VendorListData? = null
    private val header = AdPrefsHeaderData()
    private var listItems: List<AdPrefsItem> = emptyList()

    init {
        viewModelScope.launch {
            try {
                val list = withContext(Dispatchers.IO) { vendorListProvider.getVendorList().await() }
                val stored = gdprManager.settings.purposes.get()
                vendorList = list
                listItems = listOf(AdPrefsSpacerData.INSTANCE, header) +
                    list.purposes.map { PurposeItemData(PurposeData(it.id, it.name, ""), stored.get(it.id)) } +
                    AdPrefsDividerData.INSTANCE
                refresh()
            } finally {
                isListLoading.value = false
                isLoading.value = false
            }
        }
    }

    private fun purposeItems() = listItems.filterIsInstance<PurposeItemData>()

    fun refresh() {
        val selected = purposeItems().map { it.selected }.distinct()
        header.isSelected = if (selected.size == 1) selected[0] else null
        items.value = listItems
    }

    private fun toggleExpanded(item: ExpandableItem) {
        item.isExpanded = !item.isExpanded
        refresh()
    }

    fun onSelectAllClicked(data: AdPrefsHeaderData) {
        val value = data.isSelected != true
        purposeItems().forEach { it.selected = value }
        refresh()
    }

    fun onPurposeClicked(data: PurposeItemData) = toggleExpanded(data)

    fun onPurposeGroupClicked(data: PurposeGroupItemData) = toggleExpanded(data)

    fun onSpecialPurposeClicked(data: SpecialPurposeItemData) = toggleExpanded(data)

    fun onFeatureClicked(data: FeatureItemData) = toggleExpanded(data)

    fun onPurposeToggled(checked: Boolean, data: PurposeItemData) {
        data.selected = checked
        refresh()
    }

    fun onPurposeGroupToggled(checked: Boolean, data: PurposeGroupItemData) {
        data.isSelected = checked
        data.purposes.forEach { it.selected = checked }
        refresh()
    }

    fun onDescriptionClicked(data: AdPrefsItem, title: String, description: String) {
        events.value = AdPrefsEvent.ShowDescription(title, description)
    }

    fun onFeatureDescriptionClicked(title: String, description: String) {
        events.value = AdPrefsEvent.ShowDescription(title, description)
    }

    fun onLinkClicked(link: String) {
        if (!pendingNavigation) return
        when (val action = LinkAction.fromUrl(link)) {
            is LinkAction.UrlAction -> {
                pendingNavigation = false
                navigator.navigator.openBrowser(resourceProvider.getString(action.titleResId), action.url)
            }
            LinkAction.ScreenAction.open_leg_int -> {
                pendingNavigation = false
                navigator.navigator.openMode(OpenMode.LEGITIMATE_INTEREST)
            }
            else -> Unit
        }
    }

    fun onPartnersClicked() {
        if (pendingNavigation) {
            pendingNavigation = false
            navigator.navigator.openPartners()
        }
    }

    fun setDataOnAcceptAll() {
        purposeItems().forEach { it.selected = true }
        setDataOnSave()
    }

    /**
     * Vendors get consent when one of their purposes is chosen (or they declare none), and
     * legitimate interest when they declare such purposes.
     */
    fun setDataOnSave() {
        val list = vendorList ?: return
        val purposeCount = list.purposes.maxOfOrNull { it.id } ?: 0
        val vendorCount = list.vendors.maxOfOrNull { it.id } ?: 0
        val purposes = EasyBitSetImpl(purposeCount)
        val legIntPurposes = EasyBitSetImpl(purposeCount)
        val vendors = EasyBitSetImpl(vendorCount)
        val legIntVendors = EasyBitSetImpl(vendorCount)
        val chosen = purposeItems().filter { it.selected }.map { it.purposeData.id }.toSet()
        chosen.forEach { purposes.setBitValue(it, true) }
        list.purposes.forEach { legIntPurposes.setBitValue(it.id, true) }
        list.vendors.forEach { vendor ->
            vendors.setBitValue(vendor.id, vendor.purposes.isEmpty() || vendor.purposes.any { it.id in chosen })
            legIntVendors.setBitValue(vendor.id, vendor.legIntPurposes.isNotEmpty())
        }
        with(gdprManager.settings) {
            this.purposes.set(purposes)
            this.legIntPurposes.set(legIntPurposes)
            this.vendors.set(vendors)
            this.legIntVendors.set(legIntVendors)
            vendorListStateInfoSpecification.set(list.specVersion)
            vendorListStateInfoVersion.set(list.version)
            putAll(
                mapOf(
                    "IABTCF_gdprApplies" to 1,
                    "IABTCF_PolicyVersion" to list.specVersion,
                    "IABTCF_PurposeConsents" to purposes.toBitString(),
                    "IABTCF_PurposeLegitimateInterests" to legIntPurposes.toBitString(),
                    "IABTCF_VendorConsents" to vendors.toBitString(),
                    "IABTCF_VendorLegitimateInterests" to legIntVendors.toBitString(),
                )
            )
        }
        gdprManager.setState(if (chosen.isEmpty()) GdprConsentState.REJECTED else GdprConsentState.ACCEPTED)
        closeEvent.value = Unit
    }
}
