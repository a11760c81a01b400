/*
 * Facebook Audience Network hooks. The testing flag drives debug-build and test mode, and IAB
 * consent sets the SDK's data processing options.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.facebook.ads.AdSettings
import consent.impl.ConsentInfo
import facebook.FacebookLog
import java.util.logging.Level

@Keep
internal class FacebookFragment(
    context: Context
) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Facebook,
    context = context
) {

    override val iabConsentConsumer: (ConsentInfo) -> Unit = this::applyIabConsent
    override val enableTesting: (Boolean) -> Unit = this::applyTesting

    private fun applyTesting(enabled: Boolean) {
        AdSettings.setDebugBuild(enabled)
        AdSettings.setTestMode(enabled)
    }

    internal fun applyIabConsent(cyviZa: ConsentInfo) {
        // Limited data use is set only for CCPA consent where this network is not an allowed
        // vendor; every other case clears the options.
        if (cyviZa.isCcpa && !isPersonalized(cyviZa)) {
            // Country and state are kept in locals so the log line reports the same values passed
            // to the SDK.
            val country = 0
            val state = 0
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), country, state)

            val log = FacebookLog
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "$adNetwork setDataProcessingOptions: 'LDU', $country, $state"
                )
            }
        } else {
            // Uses the one-argument overload, so no country or state is passed.
            AdSettings.setDataProcessingOptions(emptyArray<String>())
            val log = FacebookLog
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "$adNetwork setDataProcessingOptions: empty array"
                )
            }
        }
    }

}
