/*
 * Expandable partner row with mutable selection, an optional shared id and a name.
 */
package consent.partners

import ui.adprefs.ExpandableItem

interface PartnerItem : ExpandableItem {
    var isSelected: Boolean
    val sharedId: Int?
    val name: String
}
