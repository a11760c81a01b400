/*
 * Gives the dismiss action over a consent navigator a type in this package.
 */
package app.navigation

import consent.navigation.ConsentNavigator
import navigation.NavigatorDismissAction

class NavigatorWrapper(navigator: ConsentNavigator) : NavigatorDismissAction(navigator)
