/*
 * Loads one AppLovin MAX banner per call by suspending until ApplovinBannerListener resumes the
 * coroutine. A missing ad unit, or a container without bid config, yields a failure at once.
 * Otherwise a fresh MaxAdView gets the price floor, the provider extras and the listener, and then
 * loads. The listener, the cancellation handler and this method share one loading flag that
 * decides who destroys the view.
 */
package applovin.banner

import ads.adapter.AdsDependencyProvider
import applovin.log.ApplovinLog
import bannerconfig.BannerConfig
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.Price
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import dalvavel.AdapterType
import dalvavel.LoadResult
import dalvavel.banner.BannerAdapterParams
import dalvavel.banner.BannerDalvaVelAdapter

internal class ApplovinBannerLoader(provider: AdsDependencyProvider) :
    BannerDalvaVelAdapter<String, ApplovinBannerConfig>(provider.config, provider.sdk.bannerConfig.dalvaVelConfig) {

    /**
     * ApplovinBannerListener passes this into each BannerAdParams it builds.
     */
    val config: BannerConfig = provider.sdk.bannerConfig

    override suspend fun loadAd(
        adUnit: Pair<Price, String>?,
        adapterType: AdapterType,
        startTime: Long
    ): LoadResult {
        val request = adapterType as BannerAdapterParams
        return adUnit?.let {
            val container = container
            val bidConfig = container?.bidConfig

            // The Price's value is sent to MAX as its string form.
            val priceFloor = it.first.value.toString()
            val placementId = it.second

            val log = ApplovinLog.log
            if (log.enabled) {
                log.logger.log(
                    Level.CONFIG,
                    "[ApplovinBanner] process request with priceFloor $priceFloor & placementId: $placementId"
                )
            }

            // bidConfig is null when there is no container or the container has no bid config.
            // Past this check the container is therefore non-null, so the !! below holds.
            if (bidConfig == null) {
                createFailure(placementId, "Not registered.")
            } else {
                suspendCancellableCoroutine { continuation ->
                    val loading = AtomicBoolean(true)

                    val adView = MaxAdView(placementId, container!!.context)

                    // These extras turn off auto-refresh, automatic retries and precaching, so the
                    // view makes only the single load below. Provider extras are set last and can
                    // replace any earlier key.
                    with(adView) {
                        setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                        setExtraParameter("disable_auto_retries", "true")
                        setExtraParameter("disable_auto_refresh", "true")
                        setExtraParameter("disable_precache", "true")

                        setExtraParameter("jC7Fp", priceFloor)

                        provider.getConfig().getExtraParameters().forEach {
                            setExtraParameter(it.key, it.value)
                        }

                        setListener(
                            ApplovinBannerListener(
                                this@ApplovinBannerLoader,
                                request,
                                startTime,
                                placementId,
                                bidConfig,
                                container,
                                adView,
                                loading,
                                continuation
                            )
                        )

                        stopAutoRefresh()
                        loadAd()
                    }

                    // If the coroutine is cancelled while the flag still shows loading,
                    // ViewDestroyOnCancel destroys the view. After a successful load the flag is
                    // false, and the ad owns the view.
                    continuation.invokeOnCancellation(
                        ViewDestroyOnCancel(
                            this,
                            loading,
                            adView
                        )
                    )
                }
            }
        } ?: createFailure("", "Unable to serve ad due to missing adUnit.")
    }
}
