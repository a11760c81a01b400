package consent.navigation

/**
 * The group a consent screen belongs to; resetToConsent pops the CONSENT screens.
 */
enum class ConsentGroup {
    CONSENT,
    PRIVACY_SETTINGS,
    BROWSER,
}
