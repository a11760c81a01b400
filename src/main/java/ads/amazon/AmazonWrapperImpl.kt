/*
 * Wraps the Amazon DTB SDK to fetch bids and to supply a price-point map. At construction it picks
 * the mediation network info and starts a coroutine that reads the bundled amazon_price_point.csv.
 * That coroutine completes configStore and merges in the config's custom price points. Every
 * config update recomputes pricePoints, waiting for the CSV when it has not been read yet.
 * fetchBid picks an ad size from the ad type, the device form and the orientation. It then waits
 * on the main thread for initialization and suspends until the DTBAdRequest callback answers.
 */
package ads.amazon

import ads.amazon.config.AmazonConfig
import ads.coroutines.AdsCoroutines
import android.content.res.Configuration
import app.context.AppDependencies
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationNetworkPolicy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.wrapper.BaseAdNetworkWrapper
import network.wrapper.InitFailureCallback
import network.wrapper.InitSuccessCallback
import utils.AppInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class AmazonWrapperImpl(
    initialConfig: AmazonConfig,
    appDependencies: AppDependencies
) : BaseAdNetworkWrapper<AmazonConfig>(AdNetwork.Amazon, initialConfig, appDependencies),
    AmazonWrapper {

    /**
     * Completed once with the parsed CSV map, so later config updates await or reuse it instead of
     * reading the asset again.
     */
    private val configStore = CompletableDeferred<Map<String, Double>>()

    /**
     * Pending merge for the newest config; each update cancels it, so a stale config cannot
     * overwrite a newer one once the CSV arrives.
     */
    private var configJob: Job? = null

    /**
     * Chosen once from the initial config; later config updates do not change the network sent
     * with requests.
     */
    private val networkInfo = if (initialConfig.mediationPolicy == MediationNetworkPolicy.LevelPlayPolicy) {
        AdRegistration.setServerlessMarkers(arrayOf())
        DTBAdNetworkInfo(DTBAdNetwork.UNITY_LEVELPLAY)
    } else {
        DTBAdNetworkInfo(DTBAdNetwork.MAX)
    }

    /**
     * onConfigUpdated runs before the CSV is read, so it launches a job that waits on configStore.
     */
    init {
        onConfigUpdated(initialConfig)

        AdsCoroutines.scope.launch {
            // Lines that fail to parse are dropped; if a key repeats, toMap keeps the later line's
            // price.
            context.assets.open("amazon_price_point.csv").bufferedReader()
                .useLines { lineSequence ->
                    val pricePoints = lineSequence.mapNotNull(pricePointLineMapper).toMap()
                    configStore.complete(pricePoints)
                    // Uses getConfig() at this moment, so the merge reflects whichever config is
                    // current when the file finishes.
                    this@AmazonWrapperImpl.pricePoints = pricePoints.withConfigPricePoints(getConfig())
                }
        }
    }

    override fun initialize(success: InitSuccessCallback, failure: InitFailureCallback) {
        AdRegistration.getInstance(getConfig().appKey, context)
        val mraidVersions = arrayOf(d0.d_2.MRAID_V1, d0.d_2.MRAID_V2, d0.d_2.MRAID_V3)
        z.h.a(mraidVersions)
        // A RuntimeException from either setter is caught, so initialization still reaches
        // success().
        try {
            AdRegistration.setMRAIDSupportedVersions(Array(mraidVersions.size) { mraidVersions[it].a })
        } catch (e: RuntimeException) {
            g0.a_2.b(h0.b_2.FATAL, h0.c_2.EXCEPTION, "API failure:setMraidSupportedVersions", e)
        }
        z.h.a(d0.c_2.CUSTOM)
        try {
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        } catch (e: RuntimeException) {
            g0.a_2.b(h0.b_2.FATAL, h0.c_2.EXCEPTION, "API failure:setMraidPolicy", e)
        }
        success()
    }

    override fun onConfigUpdated(config: AmazonConfig) {
        super.onConfigUpdated(config)

        configJob?.cancel()

        // When the CSV is already loaded the merge happens at once; otherwise a coroutine waits
        // for it.
        if (configStore.isCompleted) {
            pricePoints = configStore.getCompleted().withConfigPricePoints(config)
        } else {
            configJob = AdsCoroutines.scope.launch {
                pricePoints = configStore.await().withConfigPricePoints(config)
            }
        }
    }

    private var pricePoints: Map<String, Double>? = null

    /**
     * The returned lambda gives the cached map or, if none exists yet, suspends until the CSV
     * loads and merges the current config.
     */
    fun loadPricePoints(): suspend () -> Map<String, Double> = {
        pricePoints ?: configStore.await().withConfigPricePoints(getConfig())
    }

    override suspend fun fetchBid(
        adType: AdType,
        slotUuid: String
    ) = requestBid(adType, slotUuid, networkInfo)

    private suspend fun requestBid(
        adType: AdType,
        slotUuid: String,
        networkInfo: DTBAdNetworkInfo
    ): FetchResult {
        val isTablet = AppInfo.isTablet(context)
        val isLandscape =
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // The when covers every AdType; for example, a landscape phone asking for a rewarded ad
        // gets a 480x320 video size.
        val adSizes = when (adType) {
            AdType.BANNER -> {
                if (isTablet) {
                    DTBAdSize(728, 90, slotUuid)
                } else {
                    DTBAdSize(320, 50, slotUuid)
                }
            }
            AdType.INTERSTITIAL -> {
                DTBAdSize.DTBInterstitialAdSize(slotUuid)
            }
            AdType.REWARDED -> {
                when {
                    isTablet && isLandscape -> DTBAdSize.DTBVideo(1024, 768, slotUuid)
                    isTablet && !isLandscape -> DTBAdSize.DTBVideo(768, 1024, slotUuid)
                    !isTablet && isLandscape -> DTBAdSize.DTBVideo(480, 320, slotUuid)
                    else -> DTBAdSize.DTBVideo(320, 480, slotUuid)
                }
            }
        }

        // Requests run on the main dispatcher after init; a missing CCPA string is sent as an
        // empty us_privacy value.
        return withContext(Dispatchers.Main) {
            initSubject.awaitInit()
            val ccpaString = preferences.consentInfo().value.getCcpaString() ?: ""
            // The coroutine resumes exactly once, from whichever of onFailure or onSuccess the SDK
            // calls.
            suspendCoroutine { continuation ->
                DTBAdRequest(networkInfo).apply {
                    putCustomTarget("us_privacy", ccpaString)
                    setSizes(adSizes)
                    loadAd(object : DTBAdCallback {
                        override fun onFailure(adError: AdError) {
                            continuation.resume(FetchResult.Fail(adError))
                        }

                        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                            continuation.resume(FetchResult.Success(dtbAdResponse))
                        }
                    })
                }
            }
        }
    }

    /**
     * Price points from the config are added on top of the bundled ones.
     */
    private fun Map<String, Double>.withConfigPricePoints(config: AmazonConfig): Map<String, Double> =
        this + config.customPricePoints

}
