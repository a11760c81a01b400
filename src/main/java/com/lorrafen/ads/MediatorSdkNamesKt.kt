/*
 * Maps each mediation policy to the fixed SDK name string reported for it.
 */
package com.lorrafen.ads

internal fun MediationNetworkPolicy.getSdkName(): String {
    return when (this) {
        MediationNetworkPolicy.ApplovinMaxPolicy -> "applovin_max_sdk"
        MediationNetworkPolicy.LevelPlayPolicy -> "ironsource_sdk"
    }
}
