/*
 * Passes one consent flag to Vungle's privacy settings, applying the same value to both GDPR and
 * CCPA status, then logs both calls at fine level.
 */
package com.lorrafen.ads.fragmentation

import adslog.AdsLog
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.vungle.ads.VunglePrivacySettings

@Keep
internal class VungleFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Vungle, context) {

    override val boolConsentConsumer: (Boolean) -> Unit = { isConsent ->
        VunglePrivacySettings.setGDPRStatus(isConsent, "")
        VunglePrivacySettings.setCCPAStatus(isConsent)
        AdsLog.fine {
            "$adNetwork setGDPRStatus($isConsent)\n    setCCPAStatus($isConsent)"
        }
    }
}
