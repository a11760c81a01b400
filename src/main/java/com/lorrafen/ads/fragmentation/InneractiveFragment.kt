package com.lorrafen.ads.fragmentation

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import consent.impl.ConsentInfo
import java.util.logging.Level
import networklog.AdNetworkLogger

@Keep
class InneractiveFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Inneractive, context) {

    /**
     * Holds consent that arrived before initialization. It is cleared once applied, so it is never
     * replayed twice.
     */
    private var cyviZa: ConsentInfo? = null

    /** Set once the initialization callback has taken the held consent; guarded by this instance. */
    private var consentFlushed = false

    init {
        initCompletable
            .subscribe {
                // In case consent data arrives before initialization, it is applied
                // after the initialization process ends
                synchronized(this@InneractiveFragment) {
                    consentFlushed = true
                    cyviZa.also { cyviZa = null }
                }?.let(iabConsentConsumer)
            }
    }

    /**
     * Before initialization, only the latest consent is kept, because each call overwrites the
     * previous one.
     */
    override val iabConsentConsumer: (ConsentInfo) -> Unit = {
        // Until the initialization callback has taken the held consent, a new one is held instead.
        val applyNow = isInitialized || synchronized(this@InneractiveFragment) {
            if (!consentFlushed) cyviZa = it
            consentFlushed
        }
        if (applyNow) {
            val personalized = isPersonalized(it)
            InneractiveAdManager.setGdprConsent(personalized)
            // Both strings are forwarded on every call, whichever regime applies.
            InneractiveAdManager.setGdprConsentString(it.tcfString)
            InneractiveAdManager.setUSPrivacyString(it.ccpaString)
            AdNetworkLogger.log(Level.FINE) {
                "$adNetwork setGdprConsent($personalized)" +
                    "\n      setGdprConsentString(tcfString)" +
                    "\n      setUSPrivacyString(ccpaString)"
            }
        }
    }

    override val enableTesting: (Boolean) -> Unit = {
        if (it) {
            InneractiveAdManager.setLogLevel(Log.VERBOSE)
        } else {
            InneractiveAdManager.setLogLevel(Log.ERROR)
        }
    }
}
