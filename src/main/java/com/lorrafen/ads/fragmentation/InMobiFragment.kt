/*
 * Adapts InMobi to the shared ad network base: the testing flag switches SDK logging between DEBUG
 * and ERROR, and CCPA consent sets InMobi's do-not-sell flag.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import consent.impl.ConsentInfo
import java.util.logging.Level
import networklog.AdNetworkLogger

@Keep
class InMobiFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.InMobi, context) {

    override val enableTesting: (Boolean) -> Unit = {
        InMobiSdk.setLogLevel(if (it) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.ERROR)
    }

    override val iabConsentConsumer: (ConsentInfo) -> Unit = { cyviZa ->
        if (cyviZa.isCcpa) {
            // Do-not-sell is the negation of isPersonalized; consent that is not CCPA leaves the
            // InMobi setting unchanged.
            InMobiPrivacyCompliance.setDoNotSell(!isPersonalized(cyviZa))
            AdNetworkLogger.log(Level.FINE) { "$adNetwork setDoNotSell(${!isPersonalized(cyviZa)})" }
        }
    }
}
