package ads.interstitial2

interface UserActionLimiter {
    fun canShow(): Boolean
    fun onAdShown()
}
