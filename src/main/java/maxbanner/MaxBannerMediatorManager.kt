/*
 * Loads banner ads through a pool of pre-built banner views placed as overlays on a banner
 * container. register fills the pool with two views for the current ad unit. loadAd claims a free
 * view, attaches revenue and load listeners, fetches a bid in the background and then starts the
 * load on the main thread, suspending until a load callback resumes it. A successful load hands
 * the view to a MaxBannerAd, while a failed or cancelled load releases the view at once.
 * unregister removes and destroys every pooled view.
 */
package maxbanner

import admeta.AdMetadata
import adrepository.AdRepository
import adrequest.AdRequest
import adslog.AdsLog
import adunit.AdUnit
import adunitprovider.AdUnitProvider
import android.app.Activity
import android.widget.FrameLayout
import androidx.annotation.MainThread
import bannerview.BannerContainer as BannerHost
import bannerads.BannerLoadInfo
import bannerparams.MediatorParams
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationMode
import ads.coroutines.AdsCoroutines
import features.FeatureFlags
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import maxsdk.AdErrorFactory
import maxsdk.AdInfo
import maxsdk.MaxNetworkWrapper
import maxsdk.asExtras
import mediator.LoadOptions
import mediator.LoadResult
import mediator.MediatorManager
import priceceiling.PriceCeiling
import clock.Clock
import utils.ActivityUtils
import utils.AppInfo

/**
 * The manager must be registered with an activity and container before loadAd can succeed. loadAd
 * also refuses to run until the SDK reports that it is initialized and enabled.
 */
class MaxBannerMediatorManager(params: MediatorParams) : MediatorManager {
    private val sdk: MaxNetworkWrapper = params.sdk
    private val repository: AdRepository = params.components.repository
    /**
     * The repository's clock supplies both the load start time and the load end time.
     */
    private val clock: Clock = params.components.repository.clock
    /**
     * The number of views built per fill. When both views are busy, loadAd finds no free view and
     * fails with No Loader.
     */
    private val poolSize: Int = 2
    private val featureFlags: FeatureFlags = params.components.featureFlags
    private val dataSource = params.dataSource
    private val adUnitProvider: AdUnitProvider = params.components.adUnitProvider
    private val priceCeiling: PriceCeiling = params.priceCeiling
    /**
     * Each view is added to the container as an overlay when it is created and removed as one when
     * it is dropped.
     */
    private val pool: MutableList<MaxBannerView> = mutableListOf()

    override var isRegistered: Boolean = false
        private set
    /**
     * The container passed to register. loadAd reads its size and context, and a null value makes
     * loadAd fail.
     */
    private var container: BannerHost? = null

    override val flow: Completable
        get() = sdk.flow

    override fun getEmptyFlow(): Observable<Unit> = Observable.empty()

    override fun isInitialized(): Boolean = sdk.isInitialized

    /**
     * Requires sdk.config to be a MaxNetworkWrapper.Impl, because the network config is read
     * through that cast.
     */
    override val isReady: Boolean
        get() = sdk.isInitialized && (sdk.config as MaxNetworkWrapper.Impl).sdk.getNetworkConfig().isEnabled

    /**
     * A second call while registered only logs a warning and keeps the first container and pool.
     * If the provider has no ad unit, the pool stays empty but the manager still counts as
     * registered, and loadAd fills the pool later.
     */
    override fun register(activity: Activity, host: BannerHost) {
        if (isRegistered) {
            val log = AdsLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "MediatorManager already registered")
            }
            return
        }
        container = host
        adUnitProvider.getAdUnit()?.let { adUnit ->
            (1..poolSize).map {
                createBannerView(activity, adUnit).also {
                    pool.add(it)
                    host.addOverlay(it)
                }
            }
        }
        isRegistered = true
    }

    /**
     * Each pooled view is removed from the container, loses its request listener and is destroyed.
     * Views already handed to a MaxBannerAd are still in the pool, so they are destroyed here too.
     */
    override fun unregister() {
        isRegistered = false
        pool.forEach {
            container?.removeOverlay(it)
            it.setRequestListener(null)
            it.destroy()
        }.also { container = null }
        pool.clear()
    }

    override suspend fun loadAd(
        request: AdRequest,
        loadOptions: LoadOptions
    ): LoadResult {
        // This is the start of the measured load. The endTime in onAdLoaded is taken after both
        // the bid fetch and the network load, so the span covers both.
        val startTime = clock.now()
        // The config is read before the initialized check, so the Impl cast must hold even when
        // the SDK is not initialized.
        val config = (sdk.config as MaxNetworkWrapper.Impl).sdk.getNetworkConfig()
        // The checks run in order and return the first failing reason. For example, an SDK that is
        // both uninitialized and disabled reports Not initialized.
        if (!sdk.isInitialized) return LoadResult.Failure("Not initialized.", null)
        if (!config.isEnabled) return LoadResult.Failure("Disabled.", null)
        if (!isReady) return LoadResult.Failure("Limited.", null)
        if (!isRegistered) return LoadResult.Failure("Not registered.", null)
        // The container's size becomes the load info for the result. A missing container gives the
        // same reason as an unregistered manager.
        val bannerLoadInfo = container?.size ?: return LoadResult.Failure("Not registered.", null)

        // Takes a free view from the pool, replacing it when the ad unit has changed
        val loader = container?.let { container ->
            adUnitProvider.getAdUnit()?.let { adUnit ->
                ActivityUtils.getActivity(container.context)?.let { activity ->
                    if (pool.isEmpty()) {
                        (1..poolSize).map {
                            createBannerView(activity, adUnit).also {
                                pool.add(it)
                                container.addOverlay(it)
                            }
                        }
                    }
                    // getAndSet claims the first free view atomically: a busy view returns true
                    // and is skipped, while a free view returns false and is now marked in use. If
                    // no view is free, the whole chain is null and loadAd fails with No Loader.
                    pool.firstOrNull { !it.inUse.getAndSet(true) }?.let { pooled ->
                        if (pooled.adUnit != adUnit) {
                            pool.remove(pooled)
                            container.removeOverlay(pooled)
                            pooled.setRequestListener(null)
                            pooled.destroy()
                            createBannerView(activity, adUnit).also {
                                pool.add(it)
                                container.addOverlay(it)
                                // The replacement view is claimed directly, because it never went
                                // through the getAndSet above.
                                it.inUse.set(true)
                                val log = AdsLog.instance
                                if (log.isEnabled) {
                                    log.logger.log(
                                        Level.CONFIG,
                                        "[MaxBannerMediatorManager] adUnits are not equal: new view created for $adUnit"
                                    )
                                }
                            }
                        } else {
                            val log = AdsLog.instance
                            if (log.isEnabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[MaxBannerMediatorManager] adUnit wasn't changed: using banner view from pool"
                                )
                            }
                            pooled
                        }
                    }
                }
            }
        } ?: return LoadResult.Failure("No Loader.", null)

        // Suspends until a load callback resumes the continuation or the caller cancels.
        return suspendCancellableCoroutine { continuation ->
            val inFlight = AtomicBoolean(true)
            // inFlight stays true until a load succeeds. Cancellation and failure release the view
            // only while the flag is still true, so a view already passed to a MaxBannerAd is not
            // released by this load.
            loader.apply {
                // Each revenue event is reported with an endTime of -1 and the impression flag
                // from the load options.
                setRevenueListener { ad ->
                    sdk.report(
                        newAd = AdInfo.create(
                            maxAd = ad,
                            type = AdType.BANNER,
                            request = request,
                            startTime = startTime,
                            endTime = -1,
                            bidInfo = loadOptions.bidInfo,
                            adError = null
                        ),
                        isImpression = loadOptions.impression
                    )
                }
                // The callback receives the view, the flag and the continuation, so it can
                // complete the load on its own.
                setListener(
                    BannerLoadCallback(
                        request, startTime, this@MaxBannerMediatorManager, loadOptions, bannerLoadInfo,
                        loader, inFlight, continuation
                    )
                )
            }
            // On cancellation before success, the view loses both listeners and its in-use flag is
            // cleared, which returns it to the pool.
            continuation.invokeOnCancellation {
                if (inFlight.get()) {
                    loader.apply {
                        setListener(null)
                        setRevenueListener(null)
                        inUse.set(false)
                    }
                }
            }
            // The bid is fetched in the shared ads scope. A null bid skips only the local extra
            // parameter.
            AdsCoroutines.scope.launch {
                val bid = dataSource.loadBid()
                // Stops if the caller cancelled while the bid was loading, so no parameters are
                // set on a view that has already been released.
                if (!continuation.isActive) return@launch
                if (bid != null) {
                    val (name, value) = bid.asExtras()
                    loader.setLocalExtraParameter(name, value)
                }
                // Passes the banner price ceiling and the requested bid price as strings, or as
                // null when absent.
                loader.setExtraParameter("mCv4b", priceCeiling.get(AdType.BANNER)?.toString())
                loader.setExtraParameter("jC7Fp", loadOptions.bidInfo.price?.value?.toString())
                // The load starts on the main thread, and only if the continuation is still
                // active, because cancellation can happen during the switch.
                withContext(Dispatchers.Main) {
                    if (continuation.isActive) loader.loadAd()
                }
            }
        }
    }

    @MainThread
    private fun createBannerView(activity: Activity, adUnit: AdUnit): MaxBannerView {
        // Tablets get the leader format and other devices the banner format. Non-tablets also get
        // force_banner below.
        val bannerSize =
            if (AppInfo.isTablet(activity)) MaxAdFormat.LEADER else MaxAdFormat.BANNER

        return MaxBannerView(adUnit, bannerSize, activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // These fixed parameters are set before the network config's own extra parameters,
            // which the loop below applies.
            setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            setExtraParameter("disable_auto_retries", "true")
            setExtraParameter("disable_precache", "true")

            if (!AppInfo.isTablet(activity)) {
                setExtraParameter("force_banner", "true")
            }

            (sdk.config as MaxNetworkWrapper.Impl).sdk.getNetworkConfig().getExtraParameters().forEach { (key, value) ->
                setExtraParameter(key, value)
            }

            // adaptive_banner is added only when the MEDIATOR mediation mode flag is enabled.
            if (featureFlags.isEnabled(MediationMode.MEDIATOR)) {
                setExtraParameter("adaptive_banner", "true")
            }
            // Request-start callbacks go to a handler that does nothing.
            setRequestListener(::onAdRequestStarted)
            // Auto refresh is stopped, so the view loads only when loadAd triggers it.
            stopAutoRefresh()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAdRequestStarted(adUnitId: String) {
    }

    /**
     * A single-use load listener that turns the load outcome into the coroutine's result.
     */
    private class BannerLoadCallback(
        private val request: AdRequest,
        private val startTime: Long,
        private val manager: MaxBannerMediatorManager,
        private val loadOptions: LoadOptions,
        private val bannerLoadInfo: BannerLoadInfo,
        private val view: MaxBannerView,
        private val inFlight: AtomicBoolean,
        private val continuation: CancellableContinuation<LoadResult>
    ) : MaxBannerListenerBase() {

        /**
         * Builds the ad info with the current time as end time and wraps the claimed view in a
         * MaxBannerAd. Constructing the ad replaces this listener with the ad's own display and
         * click listener, while the revenue listener stays attached.
         */
        override fun onAdLoaded(ad: MaxAd) {
            val adInfo = AdInfo.create(
                maxAd = ad,
                type = AdType.BANNER,
                request = request,
                startTime = startTime,
                endTime = manager.clock.now(),
                bidInfo = loadOptions.bidInfo,
                adError = null
            )
            val metadata = AdMetadata(
                info = adInfo,
                loadInfo = bannerLoadInfo,
                synthetic = false,
                loadOptions = loadOptions,
                repository = manager.repository
            )
            val banner = MaxBannerAd(view, adInfo, metadata, manager.priceCeiling)
            // The flag is cleared before resuming, so a later cancellation does not release a view
            // that now belongs to the returned ad.
            inFlight.set(false)
            // Waterfall details are attached to the success result as well.
            val adError = AdErrorFactory.create(ad.waterfall, request, AdType.BANNER, null)
            continuation.resume(LoadResult.Success(banner, adError))
        }

        /**
         * Releases the view for reuse unless a success has already claimed it, then resumes with
         * the SDK's message and waterfall details.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            if (inFlight.get()) {
                view.apply {
                    setListener(null)
                    setRevenueListener(null)
                    inUse.set(false)
                }
            }
            continuation.resume(
                LoadResult.Failure(
                    error.message,
                    AdErrorFactory.create(error.waterfall, request, AdType.BANNER, null)
                )
            )
        }
    }
}
