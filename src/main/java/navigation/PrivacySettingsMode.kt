package navigation

/**
 * How the privacy settings page is opened; passed to it as KEY_OPEN_MODE.
 */
enum class PrivacySettingsMode(val code: Int) {
    DEFAULT(0),
    NEW_LINK(1),
}
