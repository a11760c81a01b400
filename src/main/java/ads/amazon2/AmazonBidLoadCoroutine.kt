/*
 * Runs one Amazon bid-then-render banner load and reports the outcome through a
 * CancellableContinuation. load asks the adapter's config provider for a banner bid; a failed bid
 * resumes with a failure, while a successful one creates a DTBAdView, stores it in the shared
 * adViewRef, points the shared proxy at a BidLoadListener and fetches the creative. That listener
 * then resumes with a success wrapping an AmazonBannerAd, or with a failure. isDestroyed,
 * adViewRef and the proxy's delegate are shared with the cancel handler.
 */
package ads.amazon2

import android.content.Context
import android.view.View
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import ads.amazon.AdFormat
import ads.amazon.FetchResult
import ads.banner.AdRequest
import ads.banner.AdSlot
import ads.banner.BannerAd
import ads.banner.BannerHost
import dalvavel.AdapterEvent
import params.AdLoadParams
import bids.BidInfo
import floors.FloorConfig

public class AmazonBidLoadCoroutine(private val adapter: AmazonBannerAdapter, private val placementId: String, private val context: Context, private val listener: BannerListenerProxy, private val isDestroyed: AtomicBoolean, private val adViewRef: Ref.ObjectRef<DTBAdView?>, private val floorConfig: FloorConfig, private val timeoutMillis: Long, private val adRequest: AdRequest, private val slot: AdSlot, private val continuation: CancellableContinuation<AdapterEvent<BannerAd>?>) {


    public suspend fun load(): Unit { 
        val network = DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)
        when (val result = adapter.configProvider.requestBid(format = AdFormat.BANNER, mediatorName = placementId, dtbAdNetwork = network)) {
            is FetchResult.Fail -> {
                // Release the ad view unless it has already been handed over
                if (isDestroyed.get()) {
                    listener.delegate = null
                    adViewRef.element?.destroy()
                }
                // A null error message is reported as an empty string.
                val failure = adapter.toFailure(placementId, result.adError.message ?: "")
                // The isActive guard stops a continuation that is already cancelled or resumed
                // from being resumed again.
                if (continuation.isActive) {
                    continuation.resume(failure)
                }
            }

            is FetchResult.Success -> {
                val pricePoint = SDKUtilities.getPricePoint(result.adResponse)
                val bidInfo = SDKUtilities.getBidInfo(result.adResponse)

                val adView = DTBAdView(context, listener)
                // Publishing the view here lets the cancel handler, which reads the same
                // reference, release it if the load is cancelled mid-fetch.
                adViewRef.element = adView

                // Get floor price from pricePoint
                val pricePoints = adapter.configProvider.loadPricePoints()()
                // A price point with no entry in the loaded table falls back to a floor of 0.1.
                val floorPrice = pricePoints[pricePoint]?.toDouble() ?: 0.1

                val bidLoadListener = BidLoadListener(adapter, floorConfig, floorPrice, timeoutMillis, placementId, adRequest, isDestroyed, adView, listener, slot, continuation)
                // The delegate must be set before fetchAd, because the view reports its result
                // through the proxy it was built with.
                listener.delegate = bidLoadListener

                adView.fetchAd(bidInfo)
            }
        }
    }

    class BidLoadListener(private val adapter: AmazonBannerAdapter, private val floorConfig: FloorConfig, private val floorPrice: Double, private val timeoutMillis: Long, private val placementId: String, private val adRequest: AdRequest, private val isDestroyed: AtomicBoolean, private val adView: DTBAdView, private val originalListener: BannerListenerProxy, private val bannerContainer: BannerHost, private val continuation: CancellableContinuation<AdapterEvent<BannerAd>?>) : BannerAdListener() {
        override fun onAdLoaded(adView: View?): Unit {
            // The cast requires the adapter's module to be an AmazonBannerModule and throws
            // ClassCastException otherwise.
            val bidInfo = BidInfo(adapter.adType, floorConfig.bidConfig, floorPrice, timeoutMillis, adapter.clock.now(), (adapter.module as AmazonBannerModule).amazonDalvaVel, placementId)
            val adParams = AdLoadParams(bidInfo, adRequest, true, floorConfig, adapter.adRegistry)
            isDestroyed.set(false)
            // Building the ad swaps the proxy's delegate to the ad's own listener, so later open
            // and click callbacks go there.
            val ad = AmazonBannerAd(bidInfo, adParams, this.adView, originalListener, bannerContainer)
            isDestroyed.set(false)
            if (continuation.isActive) {
                // If cancellation races the delivery, the callback destroys the ad; a continuation
                // that is no longer active gets nothing, and the ad is destroyed at once.
                continuation.resume(adapter.buildSuccess(placementId, floorPrice, ad)) { _ -> ad.destroy() }
            } else {
                ad.destroy()
            }
        }

        override fun onAdFailed(adView: View?): Unit {
            // Release the fetched view unless it has already been handed over.
            if (isDestroyed.get()) {
                originalListener.delegate = null
                this.adView.destroy()
            }
            val failure = adapter.toFailure(placementId, "Amazon PosBid onAdFailed")
            if (continuation.isActive) {
                continuation.resume(failure)
            }
        }
    }
}
