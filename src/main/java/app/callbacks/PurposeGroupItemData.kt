/*
 * Row data for a purpose group, view type 4: expanded and selection state that can change, display
 * text, and the child purpose rows that PurposeGroupViewHolder lists when the group is expanded.
 * equals and hashCode compare every field, including the child list, while itemId depends only on
 * the type and id.
 */
package app.callbacks

import ui.adprefs.AdPrefsItem
import ui.adprefs.ExpandableItem
import com.google.android.gms.common.internal.Objects

class PurposeGroupItemData(
    override var isExpanded: Boolean,
    var isSelected: Boolean?,
    val id: Int,
    val title: String,
    val description: String,
    val purposes: ArrayList<PurposeItemData>
) : AdPrefsItem(4), ExpandableItem {
    /**
     * Fixed once the object is built, because id is a val, even when the expanded or selected
     * state changes.
     */
    val itemHash = Objects.hashCode(4, id)

    override val itemId: Int
        get() = itemHash

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes instead of using is, so an instance of a subclass never equals
        // this one.
        if (other == null || this::class != other::class) return false

        other as PurposeGroupItemData

        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (purposes != other.purposes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        // A null isSelected adds 0, so null and false give different hashes only because false
        // hashes to a value other than 0.
        result = 31 * result + (isSelected?.hashCode() ?: 0)
        result = 31 * result + id
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + purposes.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurposeGroupItemData(isExpanded=$isExpanded, isSelected=$isSelected, id=$id, title=$title, description=$description, purposes=$purposes)"
    }
}
