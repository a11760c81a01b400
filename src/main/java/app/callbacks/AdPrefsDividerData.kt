/*
 * One shared divider row for the ad preferences list, with view type 7.
 */
package app.callbacks

import ui.adprefs.AdPrefsItem

class AdPrefsDividerData(viewType: Int): AdPrefsItem(viewType) {

    companion object {
        val INSTANCE = AdPrefsDividerData(7)
    }
}
