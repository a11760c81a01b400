/*
 * Represents one IAB vendor as a selectable, expandable row of kind 3. It holds the vendor, its
 * purposes consent bitset, fixed main flags, an optional sharedId and a mutable leg-int flag.
 * PartnersToggleListener rewrites isSelected from the cache's vendor consents, and
 * VendorToggleListener inverts legIntSelected; each then has the presenter refresh its visible
 * items.
 */
package consent.partners

import app.bitset.EasyBitSetImpl
import app.selection.VendorListData.Vendor
import ui.adprefs.AdPrefsItem
import java.util.Objects

internal class IabPartnerData(
    override var isSelected: Boolean,
    override val sharedId: Int?,
    val mainSelectable: Boolean,
    val mainEnabled: Boolean,
    var legIntSelected: Boolean,
    val vendorData: Vendor,
    val purposesConsent: EasyBitSetImpl
) : AdPrefsItem(TYPE), PartnerItem {

    /**
     * itemId is computed once from vendor id, so it stays stable while equals and hashCode
     * change with toggles.
     */
    override var isExpanded: Boolean = false

    /**
     * Identity of the item, built from its type and vendor id.
     */
    override val itemId: Int = Objects.hash(TYPE, vendorData.id)

    /**
     * Read from vendorData on each access, not stored.
     */
    override val name: String
        get() = vendorData.name

    /**
     * Two rows for one vendor share an itemId, yet still differ here if any flag, the sharedId or
     * the purposes bitset differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IabPartnerData) return false

        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (sharedId != other.sharedId) return false
        if (mainSelectable != other.mainSelectable) return false
        if (mainEnabled != other.mainEnabled) return false
        if (legIntSelected != other.legIntSelected) return false
        if (vendorData != other.vendorData) return false
        if (purposesConsent != other.purposesConsent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        // A null sharedId adds 0, the same as a sharedId of 0, so only equals tells those two
        // apart.
        result = 31 * result + (sharedId ?: 0)
        result = 31 * result + mainSelectable.hashCode()
        result = 31 * result + mainEnabled.hashCode()
        result = 31 * result + legIntSelected.hashCode()
        result = 31 * result + vendorData.hashCode()
        result = 31 * result + purposesConsent.hashCode()
        return result
    }

    override fun toString(): String {
        return "IabPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, " +
                "sharedId=$sharedId, isMainSelectable=$mainSelectable, " +
                "isMainEnabled=$mainEnabled, isLegIntSelected=$legIntSelected, " +
                "vendorData=$vendorData, purposesConsent=$purposesConsent)"
    }

    private companion object {
        /**
         * Row kind passed to AdPrefsItem and mixed into itemId.
         */
        const val TYPE = 3
    }
}
