/*
 * Bids for a banner by running an AmazonBannerListener load on the shared AdsCoroutines scope and
 * turning its result into a suspending return. loadBid checks the price info and the registered
 * container first, then bridges the launched load back to the caller. An AtomicBoolean lets either
 * completion or cancellation act on the continuation, never both.
 */
package ads.amazon2

import amazondeps.AmazonBannerComponents
import amazonlog.AmazonLog
import android.content.Context
import banner.BannerAd
import bidding.BannerBidRequest
import bidding.BidAdapter
import bidrequest.BidRequest
import com.lorrafen.ads.AdPrice
import ads.coroutines.AdsCoroutines
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import registry.AdRegistry

class AmazonBannerAdapter(
    components: AmazonBannerComponents,
) : BidAdapter<String, AmazonBannerModule>(
    components.module,
    components.dependencies.registry.logger,
) {

    internal val adRegistry: AdRegistry = components.dependencies.registry
    internal val configProvider = components.module.config

    override suspend fun loadBid(
        priceInfo: Pair<AdPrice, String>?,
        request: BidRequest,
        timestamp: Long,
    ): String {
        // The cast throws ClassCastException for any request that is not a BannerBidRequest,
        // before any other check runs.
        val bannerRequest = request as BannerBidRequest
        if (priceInfo == null) {
            // A null priceInfo carries no ad unit, so the failure is reported with an empty ad
            // unit.
            return failure("", "Unable to serve ad due to missing adUnit.")
        }
        val priceFloor = priceInfo.first.value
        val adUnit = priceInfo.second
        val log = AmazonLog.LOG
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[AmazonBanner] process request with priceFloor $priceFloor & adUnit: $adUnit")
        }
        val amazon = container
        val adView = amazon?.adView
        // The container and its adView must both be present; if either is null the bid ends before
        // any load starts.
        if (amazon == null || adView == null) {
            return failure(adUnit, "Not registered.")
        }

        return suspendCancellableCoroutine { cont ->
            // stays true until the request is either resolved or cancelled
            val isHoldState = AtomicBoolean(true)
            val context: Context = amazon.getContext()
            var loadedBanner: BannerAd? = null
            val bannerListener = AmazonBannerListener()
            // Runs in AdsCoroutines.scope rather than the caller's scope, so cancelling the caller
            // stops it only through job.cancel below.
            val job = AdsCoroutines.scope.launch {
                val result = bannerListener.load(amazon, adView, adUnit, context, bannerRequest, timestamp)
                loadedBanner = bannerListener.banner
                // Only the first of completion and cancellation flips the flag, so resume runs at
                // most once and never after cancellation.
                if (isHoldState.compareAndSet(true, false)) {
                    cont.resume(result)
                }
            }

            cont.invokeOnCancellation {
                isHoldState.set(false)
                job.cancel()
                // loadedBanner is set only after the load returns, so a cancellation that comes
                // earlier finds no banner to destroy.
                loadedBanner?.destroy()
                bannerListener.reset()
            }
        }
    }
}
