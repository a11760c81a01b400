/*
 * Receives the result of one AppLovin MAX banner load and resumes the loader's suspended coroutine
 * with it. On success it builds impression data and an ApplovinBannerAd around the view. On
 * failure it reports the MAX error code. The shared loading flag tells ViewDestroyOnCancel whether
 * the view still belongs to the load or has passed to the ad.
 */
package applovin.banner

import maxbanner.MaxBannerListenerBase
import applovin.log.ApplovinLog
import banner.BannerBidConfig
import banner.BannerContainer
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import impression.ImpressionData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import params.BannerAdParams
import dalvavel.LoadResult
import dalvavel.banner.BannerAdapterParams

internal class ApplovinBannerListener(
    private val loader: ApplovinBannerLoader,
    private val request: BannerAdapterParams,
    private val startTime: Long,
    private val placementId: String,
    private val bidConfig: BannerBidConfig,
    private val container: BannerContainer,
    private val adView: MaxAdView,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<LoadResult>
) : MaxBannerListenerBase() {

    override fun onAdLoaded(maxAd: MaxAd) {
        // Revenue is scaled by 1000 to give the price, so a revenue of 0.0025 gives a price of
        // 2.5.
        val price = maxAd.revenue * 1000.0

        val impressionData =
            ImpressionData(
                loader.adType,
                request.impressionId,
                price,
                startTime,
                loader.calendar.now(),
                (loader.provider as ApplovinBannerConfig).dalvaVelNetwork,
                placementId
            )

        val params = BannerAdParams(
            impressionData,
            bidConfig,
            true,
            request,
            loader.config
        )

        val bannerAd = ApplovinBannerAd(container, adView, adView, impressionData, params)

        val result = loader.createSuccess(placementId, price, bannerAd)

        // The flag is cleared before resuming, so a later cancellation no longer destroys the view
        // that bannerAd now owns. If the coroutine is inactive, or is cancelled during resume, the
        // ad itself is destroyed instead.
        loading.set(false)
        if (continuation.isActive) {
            continuation.resume(result) { _ -> bannerAd.destroy() }
        } else {
            bannerAd.destroy()
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val log = ApplovinLog.log
        if (log.enabled) {
            log.logger.log(Level.INFO, "[ApplovinBanner] Loading failed with error: ${error.code}")
        }

        // The view is destroyed only while the load still owns it.
        if (loading.get()) {
            adView.destroy()
        }

        val result = loader.createFailure(placementId, error.code.toString())
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
