package ads.interstitial2

fun interface LevelAttemptLimiter {
    fun canShow(placement: String): Boolean
}
