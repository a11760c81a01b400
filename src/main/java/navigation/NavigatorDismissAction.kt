package navigation

import consent.navigation.ConsentNavigator

/**
 * Implementation of [Dismissible] that closes fragment with navigator
 *
 * @param navigator navigator used to go back from the current screen
 */

open class NavigatorDismissAction(val navigator: ConsentNavigator) : Dismissible {

    /**
     * Final, so subclasses cannot change dismissal; it always calls navigator.goBack().
     */
    final override fun dismiss() {
        navigator.goBack()
    }
}
