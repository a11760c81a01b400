/*
 * Applies consent to the Mintegral SDK through two separately guarded calls, so a failure in the
 * first does not skip the second. Every update calls setConsentStatus with the context. CCPA
 * consent also sets do-not-track to the inverse of isPersonalized. The testing flag writes
 * Mintegral's static DEBUG field on the UI thread.
 */
package com.lorrafen.ads.fragmentation

import adslog.AdsLogger
import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdNetwork
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import consent.impl.ConsentInfo
import java.util.logging.Level

@Keep
class MintegralFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Mintegral, context) {

    override val iabConsentConsumer: (ConsentInfo) -> Unit = {
        safeCallOnBackgroundThread {
            MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context)
            AdsLogger.log(Level.FINE) { "$adNetwork setConsentStatus(context)" }
        }
        safeCallOnBackgroundThread {
            // it here is still the outer ConsentInfo, because the block passed in takes no
            // parameter.
            if (it.isCcpa) {
                val isDoNotTrack = !isPersonalized(it)
                MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(isDoNotTrack)
                AdsLogger.log(Level.FINE) { "$adNetwork setDoNotTrackStatus($isDoNotTrack)" }
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = {
        AppLovinSdkUtils.runOnUiThread {
            MBridgeConstans.DEBUG = it
        }
    }

    // Runs the block on the current thread and retries it on the UI thread if it fails
    private fun safeCallOnBackgroundThread(block: () -> Unit) {
        try {
            block.invoke()
        } catch (exc: Exception) {
            AdsLogger.log(Level.WARNING) { "$adNetwork call failed, retrying on UI thread: $exc" }
            AppLovinSdkUtils.runOnUiThread {
                // An Exception from the retry is logged and not rethrown, so consent errors do not
                // reach the caller.
                try {
                    block.invoke()
                } catch (retryExc: Exception) {
                    AdsLogger.log(Level.WARNING) { "$adNetwork call failed on UI thread: $retryExc" }
                }
            }
        }
    }
}
