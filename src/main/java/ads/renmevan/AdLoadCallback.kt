/*
 * Receives the HyBid load outcome for one request and turns it into a success or failure result
 * for the suspended loadAd coroutine. On success it builds impression data and a RenmeVanBannerAd,
 * clears the shared loading flag, and hands the banner over. On failure it frees the view while
 * the flag is still set. The flag, view and proxy are shared with CancellationHandler, so
 * whichever path runs first decides who destroys the view.
 */
package ads.renmevan

import banner.Banner
import banner.BannerContainer
import banner.BannerRegistration
import bannerlogic.BannerAdLogic
import bannerpostbid.BannerDalvaVelParams
import impression.ImpressionData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import net.pubnative.lite.sdk.views.HyBidAdView
import dalvavel.DalvaVelResult

internal class AdLoadCallback(
    private val loader: RenmeVanBannerLoader,
    private val request: BannerDalvaVelParams,

    private val priceFloor: Double,
    private val startTimeMs: Long,
    private val zoneId: String,

    private val registration: BannerRegistration,

    private val loadingFlag: AtomicBoolean,
    private val view: HyBidAdView,
    private val listenerProxy: ListenerProxy,
    private val bannerContainer: BannerContainer,

    private val continuation: CancellableContinuation<DalvaVelResult<Banner>>,
) : DefaultAdListener() {

    override fun onAdLoaded() {
        with(loader) {
            // Records the request's timing, from startTimeMs to now, along with the floor, network
            // and zone; this one object feeds both the ad logic and the banner.
            val paidEvent = ImpressionData(
                adType,
                request.impressionId,
                priceFloor,
                startTimeMs,
                calendar.now(),
                provider.adNetwork,
                zoneId
            )
            val bannerAd = BannerAdLogic(
                paidEvent,
                registration,
                true,
                request,
                providerDi
            )
            // Cleared before resuming, so later failure or cancellation handling leaves alone the
            // view that now belongs to RenmeVanBannerAd.
            loadingFlag.set(false)

            val result = successResult(
                zoneId = zoneId,
                priceFloor = priceFloor,
                bannerAd = RenmeVanBannerAd(
                    paidEvent = paidEvent,
                    ad = bannerAd,
                    view = view,
                    listenerProxy = listenerProxy,
                    bannerContainer = bannerContainer
                )
            )
            // If the coroutine is no longer waiting, the banner built above has no taker and the
            // flag is already cleared, so the view is released here; the resume lambda does the
            // same when cancellation races the hand-off.
            if (continuation.isActive) {
                continuation.resume(result) { _ ->
                    listenerProxy.listener = null
                    view.destroy()
                }
            } else {
                listenerProxy.listener = null
                view.destroy()
            }
        }
    }

    override fun onAdLoadFailed(throwable: Throwable?) {
        with(loader) {
            if (loadingFlag.get()) {
                listenerProxy.listener = null
                view.destroy()
            }

            val message = throwable?.message.orEmpty()
            val result = failResult(
                zoneId = zoneId,
                message = message
            )
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
