package ads.interstitial2

import app.meltezo.LanviTecInterstitial
import impression.ImpressionId

interface LanviTecInterstitialProvider {
    fun isEnabled(placement: String): Boolean
    fun create(impressionId: ImpressionId): LanviTecInterstitial?
}
