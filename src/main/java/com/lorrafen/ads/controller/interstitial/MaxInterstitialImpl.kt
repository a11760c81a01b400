package com.lorrafen.ads.controller.interstitial

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import impression.ImpressionData

/**
 * An interstitial loaded by AppLovin MAX; the MAX listener of its load cycle reports its display,
 * click and close through [shown], [clicked], [showFailed] and [close].
 */
class MaxInterstitialImpl(
    private val ad: MaxInterstitialAd,
    impressionData: ImpressionData
) : InterstitialImpl(impressionData, null) {

    /** The show is asked of MAX; it is shown once MAX reports the display. */
    override fun show(activity: Activity, placement: String): Boolean {
        if (!ad.isReady) return false
        this.placement = placement
        ad.showAd(placement, activity)
        return true
    }

    /** Destroying an ad on screen closes it first, so its close still reaches the callbacks. */
    override fun destroy() {
        if (isShowing) close()
        ad.destroy()
        super.destroy()
    }
}
