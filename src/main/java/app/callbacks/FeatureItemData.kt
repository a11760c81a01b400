/*
 * Row data for one feature in the ad-preferences list, created with view type 6 and carrying an
 * expanded flag that can change.
 */
package app.callbacks

import ui.adprefs.AdPrefsItem
import ui.adprefs.ExpandableItem
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects

class FeatureItemData(val featureData: PurposeData) : AdPrefsItem(6), ExpandableItem {
    /**
     * Computed once from type 6 and the feature id, so itemId stays the same when isExpanded
     * changes, while equals and hashCode take isExpanded into account.
     */
    val featureHash = Objects.hashCode(6, featureData.id)

    override var isExpanded: Boolean = false

    override val itemId: Int
        get() = featureHash

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureItemData) return false

        if (isExpanded != other.isExpanded) return false
        if (featureData != other.featureData) return false

        return true
    }

    override fun hashCode(): Int {
        return isExpanded.hashCode() * 31 + featureData.hashCode()
    }

    override fun toString(): String {
        return "FeatureItemData(isExpanded=$isExpanded, featureData=$featureData)"
    }
}
