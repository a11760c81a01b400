package com.lorrafen.ads.controller.interstitial

/**
 * Receives an interstitial's load, show, click, close and failure events for its placement.
 */
interface InterstitialCallback {
    fun onLoadStarted(placement: String)

    fun onLoaded(placement: String)

    fun onShown(placement: String)

    fun onShowFailed(placement: String)

    fun onClicked(placement: String)

    fun onClosed(placement: String)

    fun onExpired()

    fun onFailed(placement: String)
}
