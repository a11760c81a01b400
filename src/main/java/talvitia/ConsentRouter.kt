/*
 * Pushes consent state to ad network handlers by sending each emission from the consent manager's
 * state relay to every handler that has an IAB or boolean consumer, in priority order. A handler
 * with both consumers gets the raw consent first, then a grant flag that is true if its network
 * name is an allowed vendor. Each round completes the shared init tracker scope.
 */
package talvitia

import adnetwork.AdNetworkConsentHandler
import com.lorrafen.ads.MediationNetworkPolicy
import consent.impl.ConsentInfo
import consent.impl.ConsentManager
import io.reactivex.schedulers.Schedulers
import logging.LoggerHolder
import network.wrapper.AdNetworkInitTracker

class ConsentRouter(
    val consentProvider: ConsentManager,
    val adManager: MediationNetworkPolicy,
    unsortedConsentNetworks: List<AdNetworkConsentHandler>
) {
    /**
     * The comparator reads adManager, which as a constructor property is already set when this
     * initializer runs.
     */
    private val consentNetworks: List<AdNetworkConsentHandler> =
        unsortedConsentNetworks.filter { it.iabConsentConsumer != null || it.boolConsentConsumer != null }
            .sortedWith(PriorityComparator(this))

    /**
     * Initializers run in declaration order, so consentNetworks is set before the subscription
     * starts.
     */
    init {
        consentProvider.stateRelay
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe { consentInfo -> dispatchConsents(consentInfo) }
    }

    private fun dispatchConsents(iabConsent: ConsentInfo) {
        LoggerHolder.i("Consent state changed: $iabConsent")
        consentNetworks.forEach { network ->
            runCatching {
                dispatchConsent(network, iabConsent)
            }.onFailure {
                LoggerHolder.e("Unable send consent to ${network.adNetwork}", it)
            }
        }

        // Signal that consents have been dispatched to all networks
        AdNetworkInitTracker.scope.complete()
    }

    companion object {
        private fun dispatchConsent(
            network: AdNetworkConsentHandler,
            iabConsent: ConsentInfo
        ) {
            network.iabConsentConsumer?.let { consumer ->
                LoggerHolder.v("Sending IAB consent to ${network.adNetwork}")
                consumer.invoke(iabConsent)
            }

            network.boolConsentConsumer?.let { consumer ->
                val hasConsent = iabConsent.isVendorAllowed(network.adNetwork.networkName)
                LoggerHolder.v(
                    "Sending bool consent to ${network.adNetwork.networkName}: ${
                        if (hasConsent) "grant" else "revoke"
                    }"
                )
                consumer.invoke(hasConsent)
            }
        }
    }
}
