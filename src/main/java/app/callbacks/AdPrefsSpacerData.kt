/*
 * One shared spacer row for the ad preferences list, with view type 0.
 */
package app.callbacks

import ui.adprefs.AdPrefsItem

class AdPrefsSpacerData(viewType: Int) : AdPrefsItem(viewType) {

    companion object {
        val INSTANCE = AdPrefsSpacerData(0)
    }
}
