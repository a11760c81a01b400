/*
 * BidMachine hooks whose only override switches SDK logging and test mode together from one flag,
 * without waiting for initialization.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import io.bidmachine.BidMachine

@Keep
internal class BidMachineFragment(
    context: Context
) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.BidMachine,
    context = context
) {

    override val enableTesting: (Boolean) -> Unit = this::applyTesting

    private fun applyTesting(enabled: Boolean) {
        BidMachine.setLoggingEnabled(enabled)
        BidMachine.setTestMode(enabled)
    }
}
