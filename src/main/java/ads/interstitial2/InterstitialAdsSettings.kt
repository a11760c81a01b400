package ads.interstitial2

import prefs.Preference

fun interface InterstitialAdsSettings {
    fun getFirstInterstitialShown(): Preference<Boolean>
}
