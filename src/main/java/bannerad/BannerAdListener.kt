package bannerad

import com.lorrafen.ads.AdProvider
import impression.ImpressionData

/**
 * Told of each banner ad a cycle loads; answers the impression of the banner on show.
 */
interface BannerAdListener {
    fun onAdCycleLoaded(adProvider: AdProvider, impressionData: ImpressionData)

    fun getImpressionData(): ImpressionData?
}
