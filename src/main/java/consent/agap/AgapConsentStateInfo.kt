/*
 * Pairs an AGAP partner consent map with the list version it belongs to.
 */
package consent.agap

data class AgapConsentStateInfo(
    val agapPartnersConsent: Map<Int, Boolean>,
    val version: Int
)
