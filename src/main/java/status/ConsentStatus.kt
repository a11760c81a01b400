package status

import app.consent3.GdprConsentState

/**
 * The stored GDPR consent status is the [GdprConsentState].
 */
typealias ConsentStatus = GdprConsentState
