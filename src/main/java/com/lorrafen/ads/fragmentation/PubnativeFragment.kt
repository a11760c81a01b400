/*
 * Connects PubNative to the shared base and overrides only testing, which turns HyBid test mode on
 * or off.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

@Keep
class PubnativeFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.PubNative, context) {

    override val enableTesting: (Boolean) -> Unit = {
        HyBid.setTestMode(it)
    }
}
