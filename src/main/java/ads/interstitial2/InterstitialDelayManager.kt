package ads.interstitial2

fun interface InterstitialDelayManager {
    suspend fun update()
}
