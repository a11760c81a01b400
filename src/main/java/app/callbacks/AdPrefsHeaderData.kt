/*
 * Header row of view type 1 holding a nullable selection flag.
 */
package app.callbacks

import ui.adprefs.AdPrefsItem

data class AdPrefsHeaderData(
    var isSelected: Boolean? = null
) : AdPrefsItem(1)
