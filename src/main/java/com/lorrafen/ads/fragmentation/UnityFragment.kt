/*
 * Passes consent and test-mode switches to the Unity Ads SDK. Consent is written as two metadata
 * flags carrying the same value, and test mode toggles the SDK's debug mode.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import unitylog.UnityLogger

@Keep
internal class UnityFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Unity, context) {

    override val boolConsentConsumer: (Boolean) -> Unit = { isConsent ->
        MetaData(context).apply {
            set("gdpr.consent", isConsent)
            set("privacy.consent", isConsent)
            // Both flags are stored together by this single commit after they are set.
            commit()
        }
        UnityLogger.fine {
            "$adNetwork metaData[gdpr.consent] = $isConsent\n" +
                    "    metaData[privacy.consent] = $isConsent"
        }
    }

    override val enableTesting: (Boolean) -> Unit = { isTestMode ->
        UnityAds.setDebugMode(isTestMode)
    }
}
