/*
 * Runs one cancellable banner load against the HyBid SDK and suspends until a callback or
 * cancellation settles it. Each call creates its own view, loading flag and listener proxy. It
 * then wires AdLoadCallback as the proxy target and CancellationHandler as the cancellation hook
 * before starting the load. The flag starts true and is cleared only on success, which tells the
 * failure and cancellation paths whether they still own the view.
 */
package ads.renmevan

import android.content.Context
import banner.Banner
import bannerdi.DalvaVelBannerDi
import bannerpostbid.BannerDalvaVelAdapter
import bannerpostbid.BannerDalvaVelParams
import com.lorrafen.ads.PriceFloor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import net.pubnative.lite.sdk.models.AdSize
import net.pubnative.lite.sdk.views.HyBidAdView
import dalvavel.DalvaVelResult
import providerdi.BannerProviderDi
import utils.AppInfo
import verve.VerveLog

internal class RenmeVanBannerLoader(
    appToken: DalvaVelBannerDi
) : BannerDalvaVelAdapter<String, RenmeVanNetwork>(
    appToken.provider,
    appToken.bannerDi.providerDi.commonDi
) {

    /**
     * Public so AdLoadCallback, running with this loader as receiver, can pass it to
     * BannerAdLogic.
     */
    val providerDi: BannerProviderDi = appToken.bannerDi.providerDi
    /**
     * Shadows the constructor argument; holds the token from the provider config that view.load
     * uses.
     */
    private val appToken = appToken.provider.wrapper.config().appToken()

    override suspend fun loadAd(
        adUnit: Pair<PriceFloor, String>?,
        request: BannerDalvaVelParams,
        startTimeMs: Long
    ): DalvaVelResult<Banner> {
        // Without an ad unit there is no zone to report, so the failure carries none.
        if (adUnit == null) {
            return failResult(zoneId = "", message = "Unable to serve ad due to missing adUnit.")
        }
        val priceFloor = adUnit.first.value
        val zoneId = adUnit.second

        if (VerveLog.isEnabled) {
            VerveLog.logger.log(
                Level.CONFIG,
                "[VerveBanner] process request with priceFloor $priceFloor & zoneId: $zoneId"
            )
        }
        // Both the container and its registration must exist; the container also supplies the
        // context and later hosts the view.
        val container = registeredContainer
            ?: return failResult(zoneId = zoneId, message = "Not registered.")
        val registration = container.registration
            ?: return failResult(zoneId = zoneId, message = "Not registered.")

        return suspendCancellableCoroutine { continuation ->
            val adSize: AdSize
            val context: Context
            context = container.context
            val isTablet = AppInfo.isTablet(context)
            // Tablets get the 728x90 size, other devices 320x50.
            adSize = if (isTablet) {
                AdSize.SIZE_728x90
            } else {
                AdSize.SIZE_320x50
            }

            val view = HyBidAdView(context, adSize)
            view.setMediation(false)
            // Auto-show is off so the view stays hidden until RenmeVanBannerAd.show adds it to the
            // container.
            view.setAutoShowOnLoad(false)

            val loadingFlag = AtomicBoolean(true)
            val listenerProxy = ListenerProxy()

            val listener = AdLoadCallback(
                loader = this,
                request = request,

                priceFloor = priceFloor,
                startTimeMs = startTimeMs,
                zoneId = zoneId,

                registration = registration,

                loadingFlag = loadingFlag,
                view = view,
                listenerProxy = listenerProxy,
                bannerContainer = container,

                continuation = continuation
            )
            // Set before load so an early callback does not reach a proxy with no target, which
            // would drop it.
            listenerProxy.listener = listener

            continuation.invokeOnCancellation(
                CancellationHandler(
                    loader = this,
                    loadingFlag = loadingFlag,
                    view = view,
                    listenerProxy = listenerProxy
                )
            )

            view.load(appToken, zoneId, listenerProxy)
        }
    }
}
