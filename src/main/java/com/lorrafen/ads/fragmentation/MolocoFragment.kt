/*
 * Maps consent onto a single MolocoPrivacy.PrivacySettings call and toggles Moloco logging for
 * testing. Only the do-not-sell field is ever filled, and only for CCPA consent. Age restriction
 * and user consent are always passed as null.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import consent.impl.ConsentInfo
import java.util.logging.Level
import networklog.AdNetworkLogger

@Keep
class MolocoFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Moloco, context) {

    override val enableTesting: (Boolean) -> Unit = {
        MolocoLogger.setLogEnabled(it)
    }

    /**
     * Example: CCPA consent that is not personalized gives isDoNotSell = true. Consent that is not
     * CCPA gives null, so all three settings go out as null.
     */
    override val iabConsentConsumer: (ConsentInfo) -> Unit = {
        val personalized = isPersonalized(it)
        val isDoNotSell = if (it.isCcpa) !personalized else null
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                isAgeRestrictedUser = null,
                isUserConsent = null,
                isDoNotSell = isDoNotSell
            )
        )
        AdNetworkLogger.log(Level.FINE) {
            "$adNetwork setPrivacy " +
                "isDoNotSell($isDoNotSell), " +
                "isUserConsent(null), " +
                "isAgeRestrictedUser(null)"
        }
    }
}
