package com.lorrafen.ads.fragmentation

import adnetwork.AdNetworkConsentHandler
import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationNetworkPolicy
import consent.impl.ConsentInfo
import io.reactivex.Completable
import network.wrapper.AdNetworkInitTracker

/**
 * Base for per-network consent handlers. Consumers default to null and consent priority defaults
 * to 128, while init state comes from the shared init tracker, keyed by this network.
 */
abstract class BaseAdNetworkFragment(
    final override val adNetwork: AdNetwork,
    val context: Context
) : AdNetworkConsentHandler {

    override val boolConsentConsumer: ((Boolean) -> Unit)? = null

    override val enableTesting: ((Boolean) -> Unit)? = null

    override val iabConsentConsumer: ((ConsentInfo) -> Unit)? = null

    override fun determineConsentPriority(mediator: MediationNetworkPolicy): Int = 128

    /**
     * Read from the tracker on each access rather than cached.
     */
    open val initCompletable: Completable
        get() = AdNetworkInitTracker.initCompletable(adNetwork)

    open val isInitialized: Boolean
        get() = AdNetworkInitTracker.isInitialized(adNetwork)

    /**
     * A consent counts as personalized when it allows this network's name as a vendor.
     */
    fun isPersonalized(consent: ConsentInfo): Boolean =
        consent.isVendorAllowed(adNetwork.networkName)
}
