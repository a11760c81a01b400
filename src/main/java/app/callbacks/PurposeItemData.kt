package app.callbacks

import com.google.android.gms.common.internal.Objects
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import ui.adprefs.AdPrefsItem
import ui.adprefs.ExpandableItem

/**
 * A purpose row the user can switch on or off.
 */
data class PurposeItemData(
    val purposeData: PurposeData,
    var selected: Boolean,
    override var isExpanded: Boolean = false
) : AdPrefsItem(3), ExpandableItem {

    override val itemId: Int
        get() = Objects.hashCode(3, purposeData.id)
}
