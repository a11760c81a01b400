/*
 * Header row of kind 6 for the analytics partner section, carrying a description and a
 * pendingRestart flag. Its title id is the same for every instance, so two headers are equal
 * exactly when description and pendingRestart match.
 */
package consent.partners

import fh.FormattedText
import ui.adprefs.AdPrefsItem

internal class AnalyticsPartnerHeaderData(
    val description: FormattedText,
    val pendingRestart: Boolean
) : AdPrefsItem(TYPE) {

    /**
     * Fixed, so it never makes two headers differ in equals or hashCode.
     */
    val titleId: Int = 2131951811

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsPartnerHeaderData) return false

        if (titleId != other.titleId) return false
        if (description != other.description) return false
        if (pendingRestart != other.pendingRestart) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleId
        result = 31 * result + description.hashCode()
        result = 31 * result + pendingRestart.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsPartnerHeaderData(titleId=$titleId, " +
                "description=$description, pendingRestart=$pendingRestart)"
    }

    private companion object {
        const val TYPE = 6
    }
}
