package app.consent3

import consent.storage.ConsentStateType

/**
 * The user's GDPR consent choice; [value] is the form kept in the preferences.
 */
enum class GdprConsentState(val value: Int) : ConsentStateType {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2),
    PARTIAL(3)
}
