package app.consent3

/**
 * Compares vendor list version with vendor list state info version
 */
class VersionEqualsFunction : (Int, Int) -> Boolean {
    /**
     * Exact equality only, so a newer version counts as a mismatch just like an older one.
     */
    override fun invoke(vendorListVersion: Int, vendorListStateInfoVersion: Int): Boolean {
        return vendorListVersion == vendorListStateInfoVersion
    }
}
