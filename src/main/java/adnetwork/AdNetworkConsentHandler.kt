/*
 * Declares an ad network's optional consumers for boolean consent, consent info and test mode,
 * plus a priority computed from a mediation policy.
 */
package adnetwork

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationNetworkPolicy
import consent.impl.ConsentInfo

interface AdNetworkConsentHandler {

    val adNetwork: AdNetwork

    val boolConsentConsumer: ((Boolean) -> Unit)?

    val iabConsentConsumer: ((ConsentInfo) -> Unit)?

    val enableTesting: ((Boolean) -> Unit)?

    fun determineConsentPriority(adNetworkPolicy: MediationNetworkPolicy): Int

}
