/*
 * Header row of kind 4 whose title resource, description and tag all come from the caller, unlike
 * IabPartnerHeaderData and AnalyticsPartnerHeaderData, which fix their title. All three fields
 * take part in equals and hashCode, so headers that share a title but carry different tags stay
 * distinct.
 */
package consent.partners

import androidx.annotation.StringRes
import fh.FormattedText
import ui.adprefs.AdPrefsItem

internal class OtherPartnerHeaderData(
    @StringRes val titleId: Int,
    val description: FormattedText,
    val tag: String
) : AdPrefsItem(TYPE) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherPartnerHeaderData) return false

        if (titleId != other.titleId) return false
        if (description != other.description) return false
        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleId
        result = 31 * result + description.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String {
        return "OtherPartnerHeaderData(titleId=$titleId, description=$description, tag=$tag)"
    }

    private companion object {
        const val TYPE = 4
    }
}
