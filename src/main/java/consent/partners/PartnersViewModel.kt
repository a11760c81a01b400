/*
 * Builds and keeps the flat consent list for the partners screen, all read from adPrefsCache at
 * construction: a master header, then IAB vendors, other vendors, Agap partners and analytics
 * partners, each under its own header. itemsById groups rows from different sections that share an
 * id, so onItemToggled flips and stores every row in a group together. The toggle handlers
 * recompute the master header through computeAllConsent, and every state-changing method here ends
 * with updateVisibleItems, which pushes only visible rows to itemsLiveData. Browser opens go
 * through the navigator only while pendingNavigation is set, and each open clears it first.
 */
package consent.partners

import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import app.agap.AgapPartner
import com.lorrafen.crossword.puzzles.R
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import app.consent2.ConsentPresenter
import fh.FormattedText
import fh.TextArg
import app.navigation.NavigatorWrapper
import consentlog.ConsentLog
import java.util.logging.Level
import kotlinx.coroutines.Job
import ui.adprefs.AdPrefsCache
import ui.adprefs.AdPrefsItem
import ui.adprefs.ExpandableItem
import ui.fragment.BaseViewModel
import resources.ResourceProvider
import utils.consentAll
import vendors.IabPurposes

class PartnersViewModel(
    navigator: NavigatorWrapper,
    private val resourceProvider: ResourceProvider,
    internal val logger: ConsentPresenter,
    val adPrefsCache: AdPrefsCache,
) : BaseViewModel<NavigatorWrapper>(navigator) {

    val itemsLiveData = MutableLiveData<List<AdPrefsItem>>()
    /**
     * Same object as itemsLiveData under a second name, so observers of either see the same
     * values.
     */
    val items: MutableLiveData<List<AdPrefsItem>> = itemsLiveData
    /**
     * Groups rows by shared id across sections. Keys are seeded in init from vendor agap ids,
     * other-vendor shared ids and analytics agap ids; a row whose id has no entry is toggled
     * alone.
     */
    private val itemsById: HashMap<Int?, MutableSet<PartnerItem>> = hashMapOf()
    /**
     * Maps an agap id to the IAB purpose ids of the IAB vendor carrying that id; read by
     * isPartnerEnabled.
     */
    private val vendorPurposes: HashMap<Int, List<Int>> = hashMapOf()
    /**
     * Maps an analytics partner's agap id to its purpose ids; read by isPartnerEnabled.
     */
    private val analyticsPurposes: HashMap<Int, List<Int>> = hashMapOf()

    /**
     * Every row in display order, visible or not. init adds exactly one PartnerHeaderData, which
     * both toggle handlers look up and cast without a null check, so it must stay in the list.
     */
    val itemList: MutableList<AdPrefsItem>

    var job: Job? = null

    /**
     * The seeding below must come before the rows are built: Agap rows join groups only through
     * computeIfPresent, and isPartnerEnabled reads vendorPurposes and analyticsPurposes.
     */
    init {
        // Init partners info
        adPrefsCache.vendorAgapIds().values.forEach { id ->
            itemsById[id] = linkedSetOf()
        }
        adPrefsCache.otherVendors().forEach { data ->
            val id = data.sharedId ?: return@forEach
            itemsById[id] = linkedSetOf()
        }
        adPrefsCache.analyticsPartners().forEach { data ->
            val id = data.agapId ?: return@forEach
            itemsById[id] = linkedSetOf()
        }
        adPrefsCache.iabVendors().forEach { vendorData ->
            val id = adPrefsCache.vendorAgapIds()[vendorData.id] ?: return@forEach
            vendorPurposes[id] = vendorData.purposes.map {
                it.id
            }
        }
        adPrefsCache.analyticsPartners().forEach { analyticsData ->
            val id = analyticsData.agapId ?: return@forEach
            analyticsPurposes[id] = analyticsData.purposes.toMutableList()
        }

        // True only when every id in IabPurposes.purposeIds is consented; through allConsented a
        // null from consentAll counts as false.
        val isUserHasSubscription = IabPurposes.purposeIds.allConsented()

        itemList = mutableListOf()
        itemList.add(GapData())
        itemList.add(PartnerHeaderData(computeAllConsent()))

        // Add IAB header
        val iabVendorsHeader = FormattedText(
            R.string.lorrafen_ads2sdk_gdpr_purpose_5_header,
            TextArg.Link(
                R.string.lorrafen_ads2sdk_our_vendors_list_name,
                LinkAction.UrlAction.open_privacy_url.action
            )
        )
        itemList.add(IabPartnerHeaderData(iabVendorsHeader))

        // Add IAB items
        adPrefsCache.iabVendors().forEach { vendorData ->
            val purposeIds: List<Int> = vendorData.purposes.map { it.id }
            // Uses anyConsented, so a null from consentAll still counts as consented here.
            val isConsented = purposeIds.anyConsented()
            // The first argument is true only when a purpose counts as consented and the stored
            // vendor consent is true.
            val partnerData = IabPartnerData(
                isConsented && adPrefsCache.vendorConsents()[vendorData.id],
                adPrefsCache.vendorAgapIds()[vendorData.id],
                vendorData.id in adPrefsCache.consentVendorIds(),
                isConsented,
                adPrefsCache.vendorSecondaryConsents()[vendorData.id],
                vendorData,
                adPrefsCache.purposeConsents(),
            )
            // compute creates the group if the id was not seeded; rows with a null sharedId join
            // no group and are toggled alone.
            partnerData.sharedId?.also { id ->
                itemsById.compute(id) { _, set -> (set ?: linkedSetOf()).apply { add(partnerData) } }
            }
            itemList.add(partnerData)
        }

        // Add other header
        val otherVendorsHeader = OtherPartnerHeaderData(
            R.string.lorrafen_ads2sdk_gdpr_other_partners_header,
            FormattedText(R.string.lorrafen_ads2sdk_gdpr_other_partners_list),
            "OtherPartnersHeader",
        )
        itemList.add(otherVendorsHeader)

        // Add other items
        adPrefsCache.otherVendors().forEach { otherVendorData ->
            val tagApproved = adPrefsCache.otherVendorConsents()[otherVendorData.name] ?: false
            val partnerData = OtherPartnerData(
                tagApproved,
                isUserHasSubscription,
                otherVendorData,
            )
            partnerData.sharedId?.also { id ->
                itemsById.compute(id) { _, set -> (set ?: linkedSetOf()).apply { add(partnerData) } }
            }
            itemList.add(partnerData)
        }

        // Add Agap header
        val agapHeader = FormattedText(
            R.string.lorrafen_ads2sdk_our_partners_list_name,
            TextArg.Link(
                R.string.lorrafen_ads2sdk_advertising_policy_name,
                LinkAction.UrlAction.open_agap_policy.action
            )
        )
        itemList.add(
            OtherPartnerHeaderData(
                R.string.lorrafen_ads2sdk_gdpr_purpose_7_header,
                agapHeader,
                "AgapPartnersHeader"
            )
        )

        // Add Agap items
        adPrefsCache
            .agapPartners()
            .sortedWith(PartnerNameComparator<AgapPartner>(String.CASE_INSENSITIVE_ORDER))
            .forEach { agapPartner ->
                val tagApproved = adPrefsCache.agapPartnerConsents()[agapPartner.partnerId] ?: false
                // Enablement comes from isPartnerEnabled, which reads the purpose maps filled at
                // the top of init.
                val partnerData = AgapPartnerData(
                    tagApproved,
                    isPartnerEnabled(agapPartner.partnerId, isUserHasSubscription),
                    agapPartner
                )
                // Unlike the other sections, this joins only a group whose id was seeded above;
                // otherwise the Agap row stays ungrouped.
                itemsById.computeIfPresent(partnerData.sharedId) { _, set -> set.apply { add(partnerData) } }
                itemList.add(partnerData)
            }

        // Add Analytics header
        val analyticsValue = adPrefsCache.analyticsEnabled()
        val headerData = AnalyticsPartnerHeaderData(
            FormattedText(
                R.string.lorrafen_ads2sdk_gdpr_purpose_8_header,
                TextArg.Link(
                    R.string.lorrafen_ads2sdk_privacy_policy_name,
                    LinkAction.UrlAction.open_privacy_url.action
                )
            ),
            analyticsValue,
        )
        itemList.add(headerData)

        // Add analytics items
        adPrefsCache.analyticsPartners().map { analyticsItem ->
            val partnerData = AnalyticsPartnerData(
                adPrefsCache.analyticsConsents()[analyticsItem] ?: false,
                analyticsItem in adPrefsCache.consentAnalytics(),
                analyticsItem.purposes.allConsented(),
                adPrefsCache.analyticsSecondaryConsents()[analyticsItem] ?: false,
                analyticsItem,
            )
            // Grouped by agapId, so an analytics row and an IAB or Agap row with the same id
            // toggle together.
            analyticsItem.agapId?.also { itemId ->
                itemsById.compute(itemId) { _, set -> (set ?: linkedSetOf()).apply { add(partnerData) } }
            }
            itemList.add(partnerData)
        }

        // Trailing spacer row closing the list.
        itemList.add(GapData())

        // Publishes the first list; without it observers get nothing until a later change.
        updateVisibleItems()
    }

    /**
     * Handles links embedded in header text. URL actions are tracked with the ads_vendors source
     * and opened with a title resolved from titleResId; any other action is only logged at CONFIG
     * level when the consent logger is enabled.
     */
    fun openLink(action: String?) {
        when (val linkAction = LinkAction.fromUrl(action)) {
            is LinkAction.UrlAction -> {
                // Clearing the flag before opening makes repeated taps do nothing until it is set
                // again.
                if (pendingNavigation) {
                    pendingNavigation = false
                    logger.trackLinkClick(linkAction.url, "ads_vendors")
                    navigator.navigator.openBrowser(
                        resourceProvider.getString(linkAction.titleResId),
                        linkAction.url
                    )
                }
            }
            else -> {
                val consentLogger = ConsentLog.logger
                if (consentLogger.isEnabled) {
                    consentLogger.julLogger.log(
                        Level.CONFIG,
                        "PartnersViewModel action=$action and linkAction=$linkAction should be implemented"
                    )
                }
            }
        }
    }

    /**
     * Derives the master header state. A null from consentAll over other-vendor, IAB vendor or
     * Agap consents returns null in both branches. When every IAB purpose is consented, the result
     * is true only if all four checks pass; otherwise only the IAB vendor check decides and the
     * other results are ignored unless one was null.
     */
    fun computeAllConsent(): Boolean? {
        val iabTagConsentedList =
            adPrefsCache.otherVendors().map { adPrefsCache.otherVendorConsents()[it.name] ?: false }
        val iabTagAllowConsent = iabTagConsentedList.consentAll() ?: return null
        val iabPurposesAllowConsent =
            adPrefsCache.consentVendorIds().map { vendorId ->
                adPrefsCache.vendorConsents()[vendorId]
            }.consentAll() ?: return null
        // all returns true on an empty collection, so having no analytics partners passes both
        // parts of this check.
        val analyticsPurposesAllowConsent = adPrefsCache.consentAnalytics().all {
            adPrefsCache.analyticsConsents()[it] ?: false
        } && adPrefsCache.secondaryConsentAnalytics().all {
            adPrefsCache.analyticsSecondaryConsents()[it] ?: false
        }
        val agapPartnersConsented =
            adPrefsCache.agapPartners().map { adPrefsCache.agapPartnerConsents()[it.partnerId] ?: false }
                .consentAll() ?: return null
        val isUserHasSubscription = IabPurposes.purposeIds.allConsented()

        return if (isUserHasSubscription) {
            if (iabTagAllowConsent && iabPurposesAllowConsent && analyticsPurposesAllowConsent && agapPartnersConsented) {
                true
            } else {
                false
            }
        } else {
            iabPurposesAllowConsent
        }
    }

    /**
     * An Agap partner is enabled when all IAB purposes are consented, when the IAB vendor sharing
     * its id has any consented purpose, or when the analytics partner sharing its id has all
     * purposes consented; an id found in neither map is enabled only by the first case.
     */
    internal fun isPartnerEnabled(partnerId: Int, isUserHasSubscription: Boolean): Boolean = when {
        isUserHasSubscription -> true
        vendorPurposes[partnerId]?.anyConsented() ?: false -> true
        analyticsPurposes[partnerId]?.allConsented() ?: false -> true
        else -> false
    }

    /**
     * Maps purpose ids to stored consents and treats a null from consentAll as not consented.
     */
    internal fun Collection<Int>.allConsented() =
        map(adPrefsCache.purposeConsents()::get).consentAll() ?: false

    /**
     * Same mapping, but only an exact false counts as not consented, so a null passes.
     */
    internal fun Collection<Int>.anyConsented() =
        map(adPrefsCache.purposeConsents()::get).consentAll() != false

    // region NavigationActions

    fun openUrl(title: String, url: String) {
        // Called by the policy click listeners; the flag is cleared before opening, so a quick
        // second tap opens no second browser.
        if (pendingNavigation) {
            pendingNavigation = false
            navigator.navigator.openBrowser(title, url)
        }
    }

    /**
     * Rebuilds the published list from itemList by isVisible, so a row's visibility change appears
     * only after this runs.
     */
    fun updateVisibleItems() {
        // Filter invisible items
        val visibleItems = itemList.filter { item -> item.isVisible }
        itemsLiveData.value = visibleItems
    }

    fun toggleExpanded(item: ExpandableItem) {
        // Flips expansion, then republishes the filtered list so the change reaches observers.
        item.isExpanded = !item.isExpanded
        updateVisibleItems()
    }

    /**
     * Update toggled parameter to full set;
     * synchronize full set with value;
     * refresh list view;
     */
    fun onItemToggled(toggledItem: PartnerItem) {
        // Every row in the group gets the negation of the tapped row's state, even if some members
        // differed. Example: an IAB row and an Agap row sharing one id, tapped while the IAB row
        // is selected, both become unselected.
        val value = toggledItem.isSelected.not()
        val itemSet = itemsById[toggledItem.sharedId] ?: setOf(toggledItem)
        val consentLogger = ConsentLog.logger
        if (consentLogger.isEnabled) {
            consentLogger.julLogger.log(
                Level.CONFIG,
                "set state $value for items: ${
                    itemSet.map { item ->
                        item.name
                    }
                }"
            )
        }
        // Each row is written to the cache by its type; a PartnerItem of any other type changes
        // only in memory.
        itemSet.forEach { item ->
            item.isSelected = value
            when (item) {
                is IabPartnerData -> adPrefsCache.setVendorConsent(item.vendorData, value)
                is OtherPartnerData -> adPrefsCache.setOtherVendorConsent(item.adsPartnerData, value)
                is AnalyticsPartnerData -> adPrefsCache.setAnalyticsConsent(item.analyticsData, value)
                is AgapPartnerData -> adPrefsCache.setAgapPartnerConsent(item.agapPartner, value)
            }
        }
        (itemList.firstOrNull { item -> item is PartnerHeaderData } as PartnerHeaderData).apply {
            // Recomputed after all writes so the master header reflects the whole group.
            isSelected = computeAllConsent()
        }
        updateVisibleItems()
    }

    /**
     * The debug menu has no items yet, so no click is handled.
     */
    fun onMenuItemClick(item: MenuItem): Boolean = false

    // endregion
}
