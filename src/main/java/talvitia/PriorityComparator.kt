/*
 * Orders consent handlers ascending by the priority each computes against the router's adManager,
 * so lower values are dispatched first.
 */
package talvitia

import adnetwork.AdNetworkConsentHandler

class PriorityComparator(private val consentRouter: ConsentRouter) :
    Comparator<AdNetworkConsentHandler> {

    override fun compare(o1: AdNetworkConsentHandler, o2: AdNetworkConsentHandler): Int {
        val p1 = o1.determineConsentPriority(consentRouter.adManager)
        val p2 = o2.determineConsentPriority(consentRouter.adManager)
        return compareValues(p1, p2)
    }
}
