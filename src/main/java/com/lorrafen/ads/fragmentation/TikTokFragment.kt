/*
 * Translates consent into PAGConfig integer flags. GDPR consent sets GDPR consent, and CCPA
 * consent sets do-not-sell from isPersonalized; testing is not overridden.
 */
package com.lorrafen.ads.fragmentation

import adslog.AdsLogger
import android.content.Context
import androidx.annotation.Keep
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.lorrafen.ads.AdNetwork
import consent.impl.ConsentInfo
import java.util.logging.Level

@Keep
class TikTokFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.TikTok, context) {

    override val iabConsentConsumer: (ConsentInfo) -> Unit = {
        if (it.isGdpr) {
            // The value is fixed at 0 whatever isPersonalized returns.
            PAGConfig.setGDPRConsent(0)
            AdsLogger.log(Level.FINE) { "$adNetwork setGDPRConsent(0)" }
        }
        if (it.isCcpa) {
            // Example: CCPA consent that is not personalized gives 1, and personalized consent
            // gives 0.
            val isDoNotSell = if (!isPersonalized(it)) 1 else 0
            PAGConfig.setDoNotSell(isDoNotSell)
            AdsLogger.log(Level.FINE) { "$adNetwork setDoNotSell($isDoNotSell)" }
        }
    }
}
