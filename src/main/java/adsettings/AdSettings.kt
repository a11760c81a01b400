package adsettings

import com.lorrafen.ads.MediationNetworkPolicy

interface AdSettings {
    val partnerLoadTimeOut: Map<String, Long>
    val mediatorNetwork: MediationNetworkPolicy
}
