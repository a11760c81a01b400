package ui.adprefs

/**
 * One row of the ad-preferences and partners lists; [type] is the adapter's view type.
 * A row hidden by the partners search has [isMatching] false.
 */
abstract class AdPrefsItem(val type: Int) {

    open val itemId: Int
        get() = type

    var isMatching: Boolean = true

    val isVisible: Boolean
        get() = isMatching
}
