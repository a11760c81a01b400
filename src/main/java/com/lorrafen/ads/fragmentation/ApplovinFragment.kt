/*
 * AppLovin ad network hooks. A boolean consent goes to AppLovin's privacy settings, the testing
 * flag toggles verbose logging, and consent priority depends on the mediator.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import applovin.log.ApplovinLog
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationNetworkPolicy
import java.util.logging.Level

@Keep
internal class ApplovinFragment(
    context: Context
) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Applovin,
    context = context
) {

    /**
     * Under AppLovin MAX mediation this network returns 1 instead of the base default of 128.
     */
    override fun determineConsentPriority(mediator: MediationNetworkPolicy): Int = when (mediator) {
        MediationNetworkPolicy.ApplovinMaxPolicy -> 1
        MediationNetworkPolicy.LevelPlayPolicy -> super.determineConsentPriority(mediator)
    }

    /**
     * A true consent sets has-user-consent and clears do-not-sell, and false does the reverse, so
     * the two settings always stay opposite.
     */
    override val boolConsentConsumer: (Boolean) -> Unit = {
        AppLovinPrivacySettings.setHasUserConsent(it, context)
        AppLovinPrivacySettings.setDoNotSell(!it, context)

        val log = ApplovinLog
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "$adNetwork setHasUserConsent($it)\n    " +
                    "setDoNotSell(${!it})"
            )
        }
    }
    override val enableTesting: (Boolean) -> Unit = { context.applyVerboseLogging(it) }

    private fun Context.applyVerboseLogging(enabled: Boolean) {
        AppLovinSdk.getInstance(this).settings.setVerboseLogging(enabled)
    }
}
