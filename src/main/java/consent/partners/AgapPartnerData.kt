package consent.partners

import app.agap.AgapPartner
import ui.adprefs.AdPrefsItem
import java.util.Objects

/**
 * List row for one partner; TYPE 9 is the row kind passed to AdPrefsItem.
 */
internal class AgapPartnerData(
    override var isSelected: Boolean,
    val mainSelectable: Boolean,
    val agapPartner: AgapPartner,
) : AdPrefsItem(TYPE), PartnerItem {

    override var isExpanded: Boolean = false

    /**
     * Identity of the item, built from its type and partner id.
     */
    override val itemId: Int = Objects.hash(TYPE, agapPartner.partnerId)

    override val sharedId: Int
        get() = agapPartner.partnerId

    override val name: String
        get() = agapPartner.name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgapPartnerData) return false

        // Equality covers mutable expansion and selection, so a toggled row differs from its
        // earlier copy, while itemId stays fixed by partner id.
        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (mainSelectable != other.mainSelectable) return false
        if (agapPartner != other.agapPartner) return false

        return true
    }

    /**
     * Uses the same fields in the same order as equals, so equal rows hash equally.
     */
    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + mainSelectable.hashCode()
        result = 31 * result + agapPartner.hashCode()
        return result
    }

    override fun toString(): String {
        return "AgapPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, " +
                "isMainSelectable=$mainSelectable, agapPartner=$agapPartner)"
    }

    private companion object {
        const val TYPE = 9
    }
}
