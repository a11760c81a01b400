/*
 * Configures the RenlaRix SDK. Construction fixes video clickthrough to CTA only, testing toggles
 * RenlaRix test mode, and each consent update builds fresh privacy preferences and applies them.
 */
package com.lorrafen.ads.fragmentation

import adslog.AdsLogger
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences
import com.renlarix.sdk.video.ClickthroughBehaviour
import consent.impl.ConsentInfo
import java.util.logging.Level

@Keep
class RenlaRixFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.RenlaRix, context) {

    init {
        // Runs during construction, so the clickthrough setting is in place whenever a fragment
        // exists.
        RenlaRixSettings.setVideoClickthroughBehaviour(ClickthroughBehaviour.CTA_ONLY)
    }

    override val iabConsentConsumer: (ConsentInfo) -> Unit = {
        val privacyPreferences = RenlaRixPrivacyPreferences.Builder()

        if (it.isCcpa) {
            // Preferences are applied even for consent that is not CCPA; in that case the builder
            // goes out with do-not-track left unset.
            privacyPreferences.setDoNotTrack(!isPersonalized(it))
            AdsLogger.log(Level.FINE) { "$adNetwork setDoNotTrack(${!isPersonalized(it)}" }
        }

        RenlaRix.setPrivacyPreferences(privacyPreferences.build())
    }

    override val enableTesting: (Boolean) -> Unit = {
        RenlaRixSettings.setTestMode(it)
    }
}
