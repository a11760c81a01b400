package app.selection

import prefs.PrefsValue

/**
 * Wrapper to describe the vendor list settings behavior.
 */
interface VendorListSettings {

    /**
     * Preferred language to use for loading the vendor list.
     */
    val language: PrefsValue<String>

    /**
     * Saved vendor list version.
     */
    val vendorListVersion: PrefsValue<Int>

    /**
     * Current specification version for vendor list.
     */
    val specificationVersion: PrefsValue<Int>

    /**
     * The country code, that was used to set up country-specific consent parameters - [vendor list version][vendorListVersion]
     * and [spec version][specificationVersion].
     */
    val countryCode: PrefsValue<String>

    /**
     * Vendor list vendors number.
     */
    val vendorCount: PrefsValue<Int>

}
