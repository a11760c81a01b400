/*
 * Lets an interstitial show only when both the base implementation and showGate agree, and gives
 * showGate a way to close the ad.
 */
package app.meltezo

import android.app.Activity

import com.lorrafen.ads.controller.interstitial.InterstitialImpl

import app.lanvitec.InterstitialLanviTec

import impression.ImpressionData

class LanviTecInterstitial(
    settings: ImpressionData,
    listener: LanviTecListener,
    private val showGate: InterstitialLanviTec
) : InterstitialImpl(settings, listener) {

    init {
        // Hands showGate a callback that closes this instance, during construction.
        showGate.interstitial = { close() }
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // showGate.show runs only after the base show succeeds, because && short-circuits.
        return super.show(activity, placement) && showGate.show(activity)
    }
}
