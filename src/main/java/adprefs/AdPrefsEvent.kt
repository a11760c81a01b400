package adprefs

/**
 * One-off events of the ad preferences screen for its fragment.
 */
sealed class AdPrefsEvent {
    object FirebaseConsentRevoked : AdPrefsEvent()
    class ShowDescription(val title: String, val description: String) : AdPrefsEvent()
}
