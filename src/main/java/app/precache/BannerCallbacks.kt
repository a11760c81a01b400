package app.precache

import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.Price
import impression.ImpressionData

/**
 * What a banner cycle tells its controller.
 */
internal interface BannerCallbacks {
    fun onMediatorFinished(priceFloor: Price?)

    fun onAdLoaded(provider: AdProvider, impressionData: ImpressionData)

    fun onReadyToShow()

    fun onLoadFinished()

    fun onLoadFailed(mediatorOnly: Boolean)
}
