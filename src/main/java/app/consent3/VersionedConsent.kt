package app.consent3

/**
 * Denotes that this is a versioned consent object and has a version field
 */
interface VersionedConsent {
    /**
     * A plain Int; nothing here limits its range or sets a default.
     */
    val version: Int
}
