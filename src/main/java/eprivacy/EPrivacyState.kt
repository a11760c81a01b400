package eprivacy

/**
 * The user's e-privacy (analytics) choice.
 */
enum class EPrivacyState {
    UNKNOWN,
    ACCEPTED,
    REJECTED
}
