/*
 * An immutable snapshot of the user's consent: region, limit-ad-tracking flag, CCPA and GDPR
 * states with their strings, GPP values and per-partner GDPR choices. From these it works out
 * whether privacy rules apply and whether consent is granted, and it answers per-vendor checks.
 */
package consent.impl

import ccpa.CcpaState
import app.consent3.GdprConsentState
import region.Region

data class ConsentState(
    val latEnabled: Boolean,
    val region: Region,
    override val isCcpa: Boolean,
    val ccpaConsentState: CcpaState,
    override val ccpaString: String?,
    override val isGdpr: Boolean,
    val gdprConsentState: GdprConsentState,
    override val tcfString: String?,
    val gppString: String?,
    val gppSid: String?,
    val gdprBoolPartnersConsent: Map<String, Boolean>,
    val gdprIabPartnersConsent: Map<String, Boolean>,
    val limitedConsent: Boolean
) : ConsentInfo {

    /**
     * An UNKNOWN region counts as applying, so an undetermined region needs consent just as a GDPR
     * or CCPA one does.
     */
    val applies: Boolean = isGdpr || isCcpa || region == Region.UNKNOWN

    override val isGranted: Boolean =
        !applies || isGdpr && gdprConsentState == GdprConsentState.ACCEPTED || isCcpa && !ccpaConsentState.doNotSell

    /**
     * Order matters. CCPA decides first. Then limit ad tracking blocks unless consent is limited.
     * Then GDPR checks for a rejection, and consults the boolean partners before the IAB partners.
     * For example, with GDPR accepted and the network only in the IAB map as true, the result is
     * true; with the network in neither map, it is false.
     */
    override fun isVendorAllowed(networkName: String): Boolean {
        return when {
            isCcpa -> !ccpaConsentState.doNotSell
            latEnabled && !limitedConsent -> false
            isGdpr -> when {
                gdprConsentState == GdprConsentState.REJECTED -> false
                networkName in gdprBoolPartnersConsent -> gdprBoolPartnersConsent[networkName]!!
                networkName in gdprIabPartnersConsent -> gdprIabPartnersConsent[networkName]!!
                else -> false
            }
            applies -> false
            else -> true
        }
    }

    /**
     * limitedConsent is not included in this text.
     */
    override fun toString(): String {
        return "CyviZa\nisLatEnabled=" + latEnabled + ", region=" + region + ", applies=" + applies +
            " (gdpr=" + isGdpr + ", ccpa=" + isCcpa + "), \nccpaConsentState=" + ccpaConsentState +
            ", ccpaString=" + ccpaString + ", \ngdprConsentState=" + gdprConsentState + ", tcfString=" + tcfString +
            ", \ngppString=" + gppString + ", \ngppSid=" + gppSid + ", \ngdprBoolPartnersConsent=" +
            gdprBoolPartnersConsent + ",\ngdprIabPartnersConsent=" + gdprIabPartnersConsent
    }
}
