package ads.banner2

import app.precache.BannerCallbacks
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.Price
import impression.ImpressionData

/**
 * What the controller's main cycles tell it: a loaded ad, the mediator's price, a banner ready to
 * swap in, the end of a load (the next load uses the other cycle) and a failed load (a retry).
 */
internal class AdCycleCallbacks(private val controller: BannerController) : BannerCallbacks {
    override fun onMediatorFinished(priceFloor: Price?) = controller.onMediatorFinished(priceFloor)

    override fun onAdLoaded(provider: AdProvider, impressionData: ImpressionData) =
        controller.onAdCycleLoaded(provider, impressionData)

    override fun onReadyToShow() = controller.requestSwap()

    override fun onLoadFinished() {
        controller.onAdCycleSucceeded()
        controller.adCycle.swapActiveCycle()
    }

    override fun onLoadFailed(mediatorOnly: Boolean) = controller.scheduleRetry(false)
}

/**
 * What the post-bid precache cycles tell the controller: the price of a loaded banner, the end of
 * a load (the next load uses the other cycle) and a failed load (a later precache).
 */
internal class PrecacheCycleCallbacks(private val controller: BannerController) : BannerCallbacks {
    override fun onMediatorFinished(priceFloor: Price?) {}

    override fun onAdLoaded(provider: AdProvider, impressionData: ImpressionData) =
        controller.onPrecacheDalvaVelLoaded(impressionData.revenue)

    override fun onReadyToShow() {}

    override fun onLoadFinished() = controller.precacheDalvaVelCycle.swapActiveCycle()

    override fun onLoadFailed(mediatorOnly: Boolean) = controller.schedulePrecacheDalvaVel()
}
