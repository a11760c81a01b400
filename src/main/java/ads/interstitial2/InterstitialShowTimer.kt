package ads.interstitial2

/**
 * When the last interstitial was shown (System.currentTimeMillis), for the delay between shows.
 */
class InterstitialShowTimer {
    @Volatile
    var lastShowTime: Long = 0L
}
