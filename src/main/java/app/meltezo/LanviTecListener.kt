/*
 * Implements the interstitial callbacks with empty bodies, so load, show, click, close, expiry and
 * failure events reach this listener and nothing happens.
 */
package app.meltezo

import com.lorrafen.ads.controller.interstitial.InterstitialCallback

class LanviTecListener : InterstitialCallback {
    override fun onLoadStarted(placement: String) {
    }

    override fun onLoaded(placement: String) {
    }

    override fun onShown(placement: String) {
    }

    override fun onShowFailed(placement: String) {

    }

    override fun onClicked(placement: String) {
    }

    override fun onClosed(placement: String) {
    }

    override fun onExpired() {

    }

    override fun onFailed(placement: String) {
    }
}
