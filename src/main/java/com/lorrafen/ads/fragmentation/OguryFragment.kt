/*
 * Passes CCPA consent to Ogury as the us_optout privacy flag and sets Ogury's log level for
 * testing.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryLog
import com.ogury.sdk.Ogury
import consent.impl.ConsentInfo
import java.util.logging.Level
import networklog.AdNetworkLogger

@Keep
class OguryFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Ogury, context) {

    override val iabConsentConsumer: (ConsentInfo) -> Unit = { consent ->
        if (consent.isCcpa) {
            // The opt-out value is the inverse of isPersonalized; consent that is not CCPA makes
            // no Ogury call at all.
            Ogury.setPrivacyData(context, "us_optout", !isPersonalized(consent))
            AdNetworkLogger.log(Level.FINE) { "$adNetwork setPrivacyData us_optout = ${!isPersonalized(consent)}" }
        }
    }

    override val enableTesting: (Boolean) -> Unit = {
        OguryLog.enable(if (it) OguryLog.Level.DEBUG else OguryLog.Level.ERROR)
    }
}
