package ads.interstitial2

import impression.ImpressionData

/**
 * A loaded interstitial of a load cycle.
 */
interface Interstitial {
    val isShowing: Boolean

    fun getImpressionData(): ImpressionData
}
