package adnetwork

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationNetworkPolicy
import consent.impl.ConsentInfo

/**
 * Implementations are created by reflection in FragmentLoader and need a matching constructor.
 */
interface AdNetworkConsentHandler {

    fun getAdNetwork(): AdNetwork

    fun getBoolConsentConsumer(): ((Boolean) -> Unit)?

    fun getIabConsentConsumer(): ((ConsentInfo) -> Unit)?

    fun getEnableTesting(): ((Boolean) -> Unit)?

    fun determineConsentPriority(adNetworkPolicy: MediationNetworkPolicy): Int

}
