package ui.adprefs

import app.consent.ui.NavigationMode

/**
 * State shared by the consent screens of one ConsentActivity.
 */
class AdPrefsCache {
    var lastOpenMode: NavigationMode? = null
}
