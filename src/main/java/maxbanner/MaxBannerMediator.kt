package maxbanner

import adunit.AdUnit
import adunit.AdUnitConfig
import adunit.AdUnitType
import ads.banner.BannerAd
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import bannerview.BannerContainer
import clock.Clock
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import impression.ImpressionData
import impression.ImpressionId
import io.reactivex.Completable
import io.reactivex.Observable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import mediation.Mediator
import mediator.MediatorManager
import size.AdSize

/**
 * The banner's mediator: AppLovin MAX. [register] gives it the banner container of the activity;
 * each load puts a new MAX banner view into it, hidden until the cycle shows the loaded ad.
 */
class MaxBannerMediator(
    private val context: Context,
    private val adUnit: AdUnitConfig,
    private val clock: Clock,
) : MediatorManager, Mediator {

    private var activity: Activity? = null
    private var container: BannerContainer? = null

    override val isRegistered: Boolean
        get() = container != null

    // The SDK is initialized before the ads are (AdsInit).
    override val flow: Completable = Completable.complete()

    override fun getEmptyFlow(): Observable<Unit> = Observable.empty()

    override fun isInitialized(): Boolean = AppLovinSdk.getInstance(context).isInitialized

    override val isReady: Boolean
        get() = isInitialized() && adUnit.isEnabled

    override val provider = object : Mediator.Provider {
        override fun isReady(): Boolean = this@MaxBannerMediator.isReady
    }

    override fun register(activity: Activity, host: BannerContainer) {
        this.activity = activity
        container = host
    }

    override fun unregister() {
        activity = null
        container = null
    }

    override suspend fun load(adSize: AdSize, placement: String): BannerAd? {
        val activity = activity ?: return null
        val container = container ?: return null
        val startTime = clock.now()
        return suspendCancellableCoroutine { continuation ->
            val view = MaxBannerView(AdUnit(adUnit.adUnitId, AdUnitType.MAIN), MaxAdFormat.BANNER, activity).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                visibility = View.GONE
            }
            container.addOverlay(view)
            view.setListener(object : MaxBannerListenerBase() {
                override fun onAdLoaded(ad: MaxAd) {
                    val impressionData = ImpressionData(
                        AdType.BANNER, ImpressionId(), ad.revenue * 1000.0, startTime, clock.now(),
                        AdNetwork.fromString(ad.networkName), ad.adUnitId
                    )
                    if (continuation.isActive) continuation.resume(MaxMediatorBannerAd(view, impressionData))
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    removeView(view)
                    if (continuation.isActive) continuation.resume(null)
                }
            })
            continuation.invokeOnCancellation { view.post { removeView(view) } }
            view.loadAd()
        }
    }

    private fun removeView(view: MaxBannerView) {
        view.setListener(null)
        view.destroy()
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * A loaded MAX banner: shown by making its view visible; MAX's display and click reach the
     * cycle as state changes 1 (shown) and 2 (clicked).
     */
    private inner class MaxMediatorBannerAd(view: MaxBannerView, impressionData: ImpressionData) : BannerAd(impressionData) {

        private var view: MaxBannerView? = view

        init {
            view.setListener(object : MaxBannerListenerBase() {
                override fun onAdDisplayed(maxAd: MaxAd) {
                    changeState(1)
                }

                override fun onAdClicked(maxAd: MaxAd) {
                    changeState(2)
                }
            })
        }

        override fun getView(): View? = view

        override fun show(): Boolean {
            val view = view ?: return false
            if (!changeState(1)) return false
            view.visibility = View.VISIBLE
            return true
        }

        override fun destroy() {
            view?.let { removeView(it) }
            view = null
            super.destroy()
        }
    }
}
