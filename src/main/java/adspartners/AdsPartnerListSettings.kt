package adspartners

import prefs.PrefsValue

/**
 * Stored data of the ads partner list.
 */
interface AdsPartnerListSettings {
    val adsPartnerListVersion: PrefsValue<Int>
}
