/*
 * Header row of kind 2 above the IAB vendor rows. It pairs a fixed string resource title with a
 * formatted description, so equality and hash depend only on the description.
 */
package consent.partners

import fh.FormattedText
import ui.adprefs.AdPrefsItem

internal class IabPartnerHeaderData(
    val description: FormattedText
) : AdPrefsItem(TYPE) {

    val titleId: Int = 2131951763

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IabPartnerHeaderData) return false

        if (titleId != other.titleId) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the fixed title id, then adds the description's hash as 31 * titleId + hash.
        var result = titleId
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "IabPartnerHeaderData(titleId=$titleId, description=$description)"
    }

    private companion object {
        const val TYPE = 2
    }
}
