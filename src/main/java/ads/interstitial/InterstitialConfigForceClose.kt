package ads.interstitial

/**
 * The force-close button over a shown interstitial: whether it is added, and how many seconds
 * after the show.
 */
data class InterstitialConfigForceClose(val isEnabled: Boolean, val delaySeconds: Int)
