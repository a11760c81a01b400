package ui.adprefs

/**
 * A row whose details open and close on tap.
 */
interface ExpandableItem {
    var isExpanded: Boolean
}
