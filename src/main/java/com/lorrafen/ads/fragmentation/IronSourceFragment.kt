/*
 * Forwards consent and test settings to IronSource and ranks its consent priority by mediator.
 * Every consent update sets IronSource consent to the isPersonalized result. CCPA consent also
 * writes the do_not_sell metadata as the inverse of that result.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationNetworkPolicy
import com.ironsource.mediationsdk.IronSource
import consent.impl.ConsentInfo
import java.util.logging.Level
import networklog.AdNetworkLogger

@Keep
class IronSourceFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.IronSource, context) {

    override val iabConsentConsumer: (ConsentInfo) -> Unit = {
        val isPersonalized = isPersonalized(it)
        IronSource.setConsent(isPersonalized)
        if (it.isCcpa) {
            // The metadata takes strings, so personalized true becomes "false" and false becomes
            // "true".
            IronSource.setMetaData("do_not_sell", if (isPersonalized) "false" else "true")
            AdNetworkLogger.log(Level.FINE) {
                "$adNetwork setMetaData " +
                    "do_not_sell ${if (isPersonalized) "false" else "true"}"
            }
        }
    }

    // Consent priority depends on which mediation is in use
    override fun determineConsentPriority(mediator: MediationNetworkPolicy): Int {
        // This when is an expression with no else branch, so each new MediationNetworkPolicy value
        // needs its own branch here before the code compiles.
        return when (mediator) {
            MediationNetworkPolicy.ApplovinMaxPolicy -> 128

            MediationNetworkPolicy.LevelPlayPolicy -> 1
        }
    }

    override val enableTesting: (Boolean) -> Unit = {
        IronSource.setAdaptersDebug(it)
    }
}
