/*
 * Interstitial post-bid adapter type, binding the params to FullscreenAd results.
 */
package interstitial

import ads.interstitial2.FullscreenAd
import dalvavel.DalvaVelAdapter

interface InterstitialNetwork : DalvaVelAdapter<InterstitialDalvaVelParams, FullscreenAd>
