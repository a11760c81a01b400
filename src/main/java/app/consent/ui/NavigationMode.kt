package app.consent.ui

/**
 * What ConsentActivity opens; ConsentViewModel picks its branch by the ordinal, in this order.
 */
enum class NavigationMode {
    UPDATE,
    CONSENT,
    PRIVACY_SETTINGS,
    PRIVACY_SETTINGS_NEW_LINK,
    TERMS,
    PRIVACY_POLICY,
    AD_PREFS,
}

/** Callers name the mode by what the screen shows. */
typealias ConsentScreen = NavigationMode
