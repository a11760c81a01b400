/*
 * Amazon ad network hooks. The testing flag switches SDK test mode and logging once the network is
 * initialized, and an IAB consent consumer is supplied for this network.
 */
package com.lorrafen.ads.fragmentation

import amazon.AmazonConsent
import android.content.Context
import androidx.annotation.Keep
import com.amazon.device.ads.AdRegistration
import com.lorrafen.ads.AdNetwork
import consent.impl.ConsentInfo

@Keep
internal class AmazonFragment(
    context: Context
) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Amazon,
    context = context
) {

    override val iabConsentConsumer: (ConsentInfo) -> Unit = this::applyIabConsent
    override val enableTesting: (Boolean) -> Unit = this::applyTesting

    private fun applyTesting(enabled: Boolean) {
        // Waits until initCompletable completes; subscribe() is required, or the registration
        // calls never run.
        initCompletable.doOnComplete {
            AdRegistration.enableTesting(enabled)
            AdRegistration.enableLogging(enabled)
        }.subscribe()
    }

    private fun applyIabConsent(cyviZa: ConsentInfo) {
        // Nothing is passed to the Amazon SDK here
        AmazonConsent.flag
    }
}
