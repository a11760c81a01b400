package adsconsent

import adspartners.PartnerEntry
import com.lorrafen.ads.AdNetwork

/**
 * The ad networks as consent partners: those outside the IAB TCF list are consented by name (the
 * ads partner list), those in it through their IAB vendor's consent.
 */
object AdsConsent {

    val networks: List<AdNetwork>
        get() = AdNetwork.values().filter { it.isConsentable }

    fun partnerEntries(): List<PartnerEntry> =
        networks.filter { !it.isIabPartner }.map { PartnerEntry(it.networkName, it.oldValues, it.agapId) }

    /** Network name to IAB vendor id. */
    fun iabVendorIds(): Map<String, Int> =
        networks.filter { it.isIabPartner }.associate { it.networkName to it.iabVendorId!! }
}
