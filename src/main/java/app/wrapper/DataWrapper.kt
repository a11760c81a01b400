/*
 * Reuses NavigatorDismissAction with a ConsentNavigator and adds no members of its own.
 */
package app.wrapper

import consent.navigation.ConsentNavigator
import navigation.NavigatorDismissAction

class DataWrapper(
    navigator: ConsentNavigator
) : NavigatorDismissAction(navigator) {

}
