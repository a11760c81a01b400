/*
 * Base view model that owns a navigator. flushPending dismisses it only when a navigation is
 * pending, and clears the flag before dismissing, so repeated calls do nothing.
 */
package ui.fragment

import androidx.lifecycle.ViewModel
import navigation.Dismissible

abstract class BaseViewModel<NavigatorT : Dismissible>(
    val navigator: NavigatorT
) : ViewModel() {
    var pendingNavigation = false
    open fun flushPending() {
        if (pendingNavigation) {
            pendingNavigation = false
            navigator.dismiss()
        }
    }
}
