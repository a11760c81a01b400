package consent.agap

import enumcodec.ConsentState
import app.agap.AgapSettings
import consent.storage.ConsentSettings
import prefs.PrefsValue

/**
 * AGAP consent values; loadStateInfo treats them as valid only when version, partner consent,
 * additional consent and spec are all set.
 */
interface AgapConsentSettings :
    AgapSettings, ConsentSettings<ConsentState> {

    /**
     * String containing additional consent data.
     */
    val additionalConsent: PrefsValue<String>

    /**
     * Whether the AGAP settings migration is done.
     */
    val migrationDone: PrefsValue<Boolean>

    /**
     * Version of the consent string specification.
     */
    val consentStringSpecification: PrefsValue<Int>

    /**
     * Version of the AGAP partner list.
     */
    val version: PrefsValue<Int>

    /**
     * Map of partnerId's and their consents
     */
    val agapPartnerConsent: PrefsValue<Map<Int, Boolean>>
}
