package app.callbacks

import com.google.android.gms.common.internal.Objects
import ui.adprefs.AdPrefsItem
import ui.adprefs.ExpandableItem

/**
 * A special purpose row: shown with its description, never switched.
 */
data class SpecialPurposeItemData(
    val id: Int,
    val title: String,
    val description: String,
    override var isExpanded: Boolean = false
) : AdPrefsItem(5), ExpandableItem {

    override val itemId: Int
        get() = Objects.hashCode(5, id)
}
