/*
 * Lets callers open a screen for an OpenMode; ConsentNavigator implements it.
 */
package consent.navigation

import navigation.OpenMode

interface ModeHandler {
    fun openMode(mode: OpenMode)
}
