package app.callbacks

import adprefs.AdPrefsEvent
import ads.AdsPartnerData
import adsconsent.AdsConsent
import adspartners.AdsPartnerListStateInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bitset.EasyBitSetImpl
import app.consent2.ConsentPresenter
import app.consent3.GdprConsentManagerImpl
import app.consent3.GdprConsentState
import app.navigation.NavigatorWrapper
import com.lorrafen.analytics.event.Event
import app.selection.VendorListData
import app.selection.VendorListProvider
import app.selection.VendorListStateInfo
import app.selection.VendorListUtils
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.agap.AgapConsentStateInfo
import consent.impl.ConsentManager2
import kf.VendorEntry
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import navigation.OpenMode
import enumcodec.ConsentState
import vendors.IabPurposes
import resources.ResourceProvider
import ui.adprefs.AdPrefsCache
import ui.adprefs.AdPrefsItem
import ui.adprefs.ExpandableItem
import ui.adprefs.initializeAdPrefsCache
import ui.fragment.BaseViewModel

/**
 * The ad preferences screen: the purposes of the IAB TCF vendor list with the user's stored
 * choice (in [OpenMode.LEGITIMATE_INTEREST] the purposes vendors may use by legitimate interest);
 * loading fills [adPrefsCache] for the partners screen, saving stores the purposes and the
 * partners' choices and closes the screen.
 */
class PurposesViewModel(
    navigator: NavigatorWrapper,
    val resourceProvider: ResourceProvider,
    private val vendorListProvider: VendorListProvider,
    private val consentManager: ConsentManager2,
    val adPrefsCache: AdPrefsCache,
    val consentPresenter: ConsentPresenter,
    val openMode: OpenMode,
) : BaseViewModel<NavigatorWrapper>(navigator) {

    private val gdprManager: GdprConsentManagerImpl = consentManager.gdprState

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
                if (!adPrefsCache.initialized) {
                    val agap = consentManager.consentStorage
                    initializeAdPrefsCache(
                        adPrefsCache,
                        AdsConsent.networks.filter { it.isIabPartner }.map { VendorEntry(it.iabVendorId!!, it.agapId) },
                        list,
                        gdprManager.getStateInfo(),
                        AdsConsent.networks.filter { !it.isIabPartner }
                            .map { AdsPartnerData(it.networkName, it.agapId, it.privacyPolicyUrl) },
                        agap.source.getAgapList(),
                        agap.loadStateInfo(),
                        AnalyticsData.analyticsList,
                        gdprManager.getAnalyticsListStateInfo(),
                        gdprManager.getState() == GdprConsentState.UNKNOWN,
                        resourceProvider
                    )
                }
                val stored = shownBits()
                val shown = if (openMode == OpenMode.LEGITIMATE_INTEREST) {
                    list.purposes.filter { it.id in VendorListUtils.legIntPurposeIds }
                } else {
                    list.purposes
                }
                vendorList = list
                listItems = listOf(AdPrefsSpacerData.INSTANCE, header) +
                    shown.map { PurposeItemData(PurposeData(it.id, it.name, ""), stored.get(it.id)) } +
                    AdPrefsDividerData.INSTANCE
                refresh()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
            } finally {
                isListLoading.value = false
                isLoading.value = false
            }
        }
    }

    private fun purposeItems() = listItems.filterIsInstance<PurposeItemData>()

    /** The purpose bits of the cache the list shows. */
    private fun shownBits(): EasyBitSetImpl =
        if (openMode == OpenMode.LEGITIMATE_INTEREST) adPrefsCache.legIntPurposeBits else adPrefsCache.purposeBits

    fun refresh() {
        val selected = purposeItems().map { it.selected }.distinct()
        header.isSelected = if (selected.size == 1) selected[0] else null
        purposeItems().forEach { shownBits().setBitValue(it.purposeData.id, it.selected) }
        items.value = listItems
    }

    private fun toggleExpanded(item: ExpandableItem) {
        item.isExpanded = !item.isExpanded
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

    /** Consent to all: every purpose on, or off when all were on; the click is logged. */
    fun onSelectAllClicked(headerData: AdPrefsHeaderData) {
        // A null header state counts as unselected, so the first click always accepts.
        val isSelected = when (headerData.isSelected) {
            true -> false
            false, null -> true
        }

        // Log consent action
        val state = headerData.isSelected
        val logger = consentPresenter
        val eb2 = Event.Builder("gdpr_ads_preferences_action")
        logger.consentInfoProvider.fill(eb2)

        val action = if (isSelected) "accept" else "reject"
        eb2.param(action, "action")
        // The logged state is the header value before this click, not the new one.
        val consent = ConsentPresenter.describeConsent(state)
        eb2.param(consent, "state")
        eb2.build().dispatchTo(logger.scheduler)

        with(adPrefsCache) {
            // Sets every purpose bit first, then mirrors the value into the header, group
            // rows, their nested purposes and single purpose rows so the list matches the
            // bits.
            IabPurposes.purposeIds.forEach { purposeConsents().setBitValue(it, isSelected) }
            headerData.isSelected = isSelected

            items.value.orEmpty()
                .filterIsInstance<PurposeGroupItemData>()
                .forEach { item ->
                    item.isSelected = isSelected
                    item.purposes
                        .forEach { it.selected = isSelected }
                }
            items.value.orEmpty()
                .filterIsInstance<PurposeItemData>()
                .forEach { it.selected = isSelected }

            // Items are refreshed only after all flags are set, and the cache is saved
            // last.
            this@PurposesViewModel.refresh()
            dirty = true
        }
    }

    /**
     * Every purpose and partner on, then saved.
     */
    fun setDataOnAcceptAll() {
        purposeItems().forEach { it.selected = true }
        refresh()
        with(adPrefsCache) {
            IabPurposes.purposeIds.forEach { purposeBits.setBitValue(it, true) }
            VendorListUtils.legIntPurposeIds.forEach { legIntPurposeBits.setBitValue(it, true) }
            iabVendors().forEach { setVendorConsent(it, true) }
            selectableLegIntVendorIds.forEach { legIntVendorBits.setBitValue(it, true) }
            otherVendors().forEach { setOtherVendorConsent(it, true) }
            agapPartners().forEach { setAgapPartnerConsent(it, true) }
            consentAnalytics().forEach { setAnalyticsConsent(it, true) }
            secondaryConsentAnalytics().forEach { setAnalyticsSecondaryConsent(it, true) }
        }
        setDataOnSave()
    }

    /**
     * Stores the purposes and the partners' choices of the cache: an IAB vendor has consent when
     * switched on and one of its purposes is chosen (or it declares none); the ads partners, AGAP
     * partners and analytics partners as set on the partners screen.
     */
    fun setDataOnSave() {
        val list = vendorList ?: return
        val cache = adPrefsCache
        val purposes = cache.purposeBits.copy()
        val vendors = EasyBitSetImpl(VendorListUtils.vendorCount(list.vendors))
        list.vendors.forEach { vendor ->
            vendors.setBitValue(
                vendor.id,
                cache.vendorConsents()[vendor.id] && (vendor.purposes.isEmpty() || vendor.purposes.any { purposes[it.id] })
            )
        }
        val state = if (purposes.isEmpty()) GdprConsentState.REJECTED else GdprConsentState.ACCEPTED
        gdprManager.applyChoice(
            state,
            VendorListStateInfo(list.specVersion, list.version, purposes, cache.legIntPurposeBits, vendors, cache.legIntVendorBits),
            AdsPartnerListStateInfo(cache.otherVendors().associate { it.name to (cache.otherVendorConsents()[it.name] ?: false) })
        )
        val analytics = AnalyticsListStateInfo(cache.analyticsConsents(), cache.analyticsSecondaryConsents())
        gdprManager.saveAnalyticsListState(state, analytics)
        consentManager.consent.component.repository.privacyConsent.saveAnswer(analytics.effectiveConsent)
        consentManager.consentStorage.saveStateInfo(
            ConsentState.ACCEPTED,
            AgapConsentStateInfo(cache.agapPartnerConsents(), 1)
        )
        closeEvent.value = Unit
        consentManager.onFinalConsentProvided()
    }
}
