package ads.interstitial2

fun interface InterstitialSessionTracker {
    fun onInterstitialCallback(state: Int)
}
