package consent.partners

import ads.AdsPartnerData
import ui.adprefs.AdPrefsItem
import java.util.Objects

/**
 * List row for a non-IAB ads partner, identified by its name.
 */
internal class OtherPartnerData(
    override var isSelected: Boolean,
    val mainSelectable: Boolean,
    val adsPartnerData: AdsPartnerData
) : AdPrefsItem(TYPE), PartnerItem {

    override var isExpanded: Boolean = false

    /**
     * Identity of the item, built from its type and partner name.
     */
    override val itemId: Int = Objects.hash(TYPE, adsPartnerData.name)

    /**
     * Nullable and read from the ads partner data on each access.
     */
    override val sharedId: Int?
        get() = adsPartnerData.sharedId

    override val name: String
        get() = adsPartnerData.name

    /**
     * Equality includes mutable selection and expansion, so changed rows differ from earlier
     * copies; itemId stays fixed by name, so two partners with one name share it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherPartnerData) return false

        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (mainSelectable != other.mainSelectable) return false
        if (adsPartnerData != other.adsPartnerData) return false

        return true
    }

    /**
     * Same fields and order as equals.
     */
    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + mainSelectable.hashCode()
        result = 31 * result + adsPartnerData.hashCode()
        return result
    }

    override fun toString(): String {
        return "OtherPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, " +
                "isMainSelectable=$mainSelectable, adsPartnerData=$adsPartnerData)"
    }

    private companion object {
        const val TYPE = 5
    }
}
