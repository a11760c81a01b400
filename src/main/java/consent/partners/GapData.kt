/*
 * Spacer row of kind 8 whose only state is a fixed dimension resource for its height. Every
 * GapData is therefore equal to every other, and each hashes to that resource id.
 */
package consent.partners

import com.lorrafen.crossword.puzzles.R
import ui.adprefs.AdPrefsItem

internal class GapData : AdPrefsItem(TYPE) {

    val height = R.dimen.eb_consent_dp_24

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GapData) return false

        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        return height
    }

    override fun toString(): String {
        return "GapData(height=$height)"
    }

    private companion object {
        const val TYPE = 8
    }
}
