package app.consent3

/**
 * The GDPR consent settings are the [ConsentSettings] of this package.
 */
typealias GdprConsentSettings = ConsentSettings
