/*
 * Represents one analytics partner as a selectable, expandable row of kind 7 in the ad preferences
 * list. PartnersToggleListener rewrites selection and the leg-int flag in place, and expansion is
 * also mutable. mainSelectable, mainEnabled and analyticsData stay fixed. sharedId and name read
 * through to analyticsData on each access.
 */
package consent.partners

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import ui.adprefs.AdPrefsItem
import java.util.Objects

internal class AnalyticsPartnerData(
    override var isSelected: Boolean,
    val mainSelectable: Boolean,
    val mainEnabled: Boolean,
    var legIntSelected: Boolean,
    val analyticsData: AnalyticsData
) : AdPrefsItem(TYPE), PartnerItem {

    /**
     * This is not a constructor parameter, so every new instance starts collapsed.
     */
    override var isExpanded: Boolean = false

    /**
     * Identity of the item, built from its type and analytics partner.
     */
    override val itemId: Int = Objects.hash(TYPE, analyticsData)

    /**
     * Nullable, because analyticsData.agapId is returned unchanged.
     */
    override val sharedId: Int?
        get() = analyticsData.agapId

    override val name: String
        get() = analyticsData.name

    /**
     * Compares every state field, so a row whose selection, leg-int flag or expansion changed is
     * unequal to its old snapshot, while itemId keeps the identity steady.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsPartnerData) return false

        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (mainSelectable != other.mainSelectable) return false
        if (mainEnabled != other.mainEnabled) return false
        if (legIntSelected != other.legIntSelected) return false
        if (analyticsData != other.analyticsData) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields as equals, each as 31 * result + hash. For example, with
        // isExpanded true and isSelected false, the first step gives 1231 and the second gives 31
        // * 1231 + 1237 = 39398.
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + mainSelectable.hashCode()
        result = 31 * result + mainEnabled.hashCode()
        result = 31 * result + legIntSelected.hashCode()
        result = 31 * result + analyticsData.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsPartnerData(isExpanded=$isExpanded, isSelected=$isSelected, " +
                "isMainSelectable=$mainSelectable, isMainEnabled=$mainEnabled, " +
                "isLegIntSelected=$legIntSelected, analyticsData=$analyticsData)"
    }

    private companion object {
        const val TYPE = 7
    }
}
