/*
 * Holds the partners list header as an AdPrefsItem of type 1, with a nullable selection flag and a
 * fixed checkbox title id, compared and hashed by value over those two fields.
 */
package consent.partners

import ui.adprefs.AdPrefsItem

class PartnerHeaderData(
    var isSelected: Boolean?
) : AdPrefsItem(1) {
    val checkboxTitleId: Int = 2131951761

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerHeaderData) return false
        if (isSelected != other.isSelected) return false
        return checkboxTitleId == other.checkboxTitleId
    }

    override fun hashCode(): Int {
        // A null selection hashes as 0, so the hash is then just the title id.
        val result = (isSelected?.hashCode() ?: 0) * 31
        return checkboxTitleId.hashCode() + result
    }

    override fun toString(): String =
        "PartnerHeaderData(isSelected=$isSelected, checkboxTitleId=$checkboxTitleId)"
}
