/*
 * Resets stored consent on the manager's settings. It clears the US privacy string, removes keys
 * other than IABTCF_gdprApplies, deletes the purpose, vendor and TC string values, and empties
 * both partner maps. Only after that does it set the state to UNKNOWN.
 */
package app.consent3

import consentlog.ConsentLog
import java.util.logging.Level

/**
 * Cleans all current consent values
 */
class ClearConsentCoroutine(val manager: GdprConsentManagerImpl) {
    fun clear() {
        val log = ConsentLog
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[GdprConsentManager] clear consent")
        }
        with(manager.settings) {
            clearUsPrivacyString()
            removeKeysExcept(listOf("IABTCF_gdprApplies"))
            purposes.delete()
            legIntPurposes.delete()
            vendors.delete()
            legIntVendors.delete()
            iabPartnerConsent.set(emptyMap())
            boolPartnerConsent.set(emptyMap())
            tcString.delete()
        }
        manager.setState(GdprConsentState.UNKNOWN)
    }
}
