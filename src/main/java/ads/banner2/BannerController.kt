/*
 * Drives one banner container placed over an activity's content frame: show and hide requests
 * decide whether it is created, reused or destroyed, and the watched activity's lifecycle pauses
 * and resumes it. Two AdCycleManager instances, the main cycle and the precache cycle, load ads
 * side by side behind the shared canLoad gate. They report back through the listener callbacks,
 * which record the prices that SwapFunction compares. A successful swapAdCycle starts a SwapTimer
 * whose expiry swaps again, and it schedules the next loads through the two DelayedTask
 * schedulers. The flags showRequested, showing and active are layered, and resumeBanner only works
 * once showing is set; streams subscribed in init restart loading or hide the banner.
 */
package ads.banner2

import ads.cycle.AdCycleManager
import ads.cycle.ImpressionListener
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import bannerad.BannerAdListener
import bannerview.BannerContainer
import bannerview.BannerPosition
import bannerview.BannerShowController
import bannerview.BannerShowRules
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.Price
import com.lorrafen.analytics.event.Event
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import ads.banner.BannerConfig
import cycle.AdCycleListener
import cycle.PostBidListener
import app.privatra.BannerControllerDi
import events.BannerEvent
import impression.ImpressionData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.BannerLog
import scopes.BannerScopes
import threads.ThreadUtils
import timer.ShowTimer
import timer.SwapTimer
import bannerswap.SwapTimerController

// Runs the action right away on the main thread, otherwise posts it to the main thread.
internal inline fun runOnMainThread(crossinline action: () -> Unit) {
    if (ThreadUtils.isMainThread()) {
        action()
    } else {
        // The returned Disposable is dropped, so the posted action runs later on the main thread
        // and the caller returns before it does.
        Completable.fromAction { action() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }
}

/**
 * Serves callers through the BannerShowController API and receives the cycles' callbacks as
 * BannerAdListener, AdCycleListener and PostBidListener; createBanner refuses to build while a
 * view exists, so it holds at most one banner view at a time.
 */
class BannerController(
    di: BannerControllerDi
) : BannerShowController,
    BannerAdListener,
    AdCycleListener,
    PostBidListener {

    /**
     * Created anew by every showBanner and dropped by hideBanner; paused and resumed together with
     * the swap timer.
     */
    var showTimer: ShowTimer? = null

    /**
     * Set only by createBanner and cleared only at the end of destroyBanner; many guards read it
     * to tell a created banner from a destroyed one.
     */
    var bannerView: BannerContainer? = null

    /**
     * Collection started by startSwapJob; it is cancelled before each replacement and on destroy,
     * so only one activity's lifecycle drives the banner.
     */
    var hideJob: Job? = null

    val contextHolder = di.applicationTracker

    val activityProvider = di.activityTracker

    val connectionManager = di.connectionManager

    val mediator = di.mediator

    val attachListener = di.attachListener

    val visibilityListener = di.visibilityListener

    val analyticsReporter = di.analyticsReporter

    val retryDelayProvider = di.retryDelay

    /**
     * Holds the server and local switches; show and canLoad both require each of them to be true.
     */
    val enabledState = di.enabledState

    val threadLimiter = di.threadLimiter

    val sizeCalculator = di.sizeCalculator

    val dalvaVelManager = di.dalvaVelManager

    val customFloorProvider = di.customFloorProvider

    val settings = di.settings

    /** The config in force. A new one (AdsConfigApplier) also sets the server switch. */
    var strategyConfig: BannerConfig = di.config
        set(value) {
            field = value
            enabledState.setServerEnabled(value.isEnabled)
        }

    /**
     * Passed to both cycle managers, so their events go to this one subject.
     */
    val cycleEvents: PublishSubject<BannerEvent> = PublishSubject.create()

    /**
     * The main cycle; its ready state gates precache loading and decides the branches in
     * SwapFunction.
     */
    internal val adCycle = AdCycleManager<BannerController>("[AdCycle]", di.adCycleDi, this, cycleEvents)

    /**
     * Loads beside the main cycle; onMediatorFinished sets its price floor from the main
     * mediator's result, and startPrecacheDalvaVel blocks it once that mediator has finished or a
     * custom floor is active.
     */
    internal val precacheDalvaVelCycle = AdCycleManager<BannerController>("[PrecacheDalvaVel]", di.dalvaVelDi, this, cycleEvents)

    /**
     * Set by show and cleared by hide; getAndSet makes repeated show or hide calls do nothing
     * until the opposite call comes.
     */
    val showRequested: AtomicBoolean = AtomicBoolean(false)
    /**
     * True from showBanner until hideBanner, which is while the container view is visible.
     */
    val showing: AtomicBoolean = AtomicBoolean(false)
    /**
     * True from resumeBanner until pauseBanner; resumeBanner checks showing and hideBanner pauses,
     * so it is only true while showing is true.
     */
    val active: AtomicBoolean = AtomicBoolean(false)

    /**
     * Activity of the last show, held weakly; hide reads it to decide reuse and destroyBanner
     * clears it.
     */
    var activityRef = WeakReference<Activity>(null)

    /**
     * Built once from the config present at construction; onAdCycleLoaded raises its barrier
     * count, and its current value supplies the swap show time and the precache timeout.
     */
    val refreshRate = RefreshRateController(strategyConfig.refreshStrategy(), di.sessionTracker)

    /**
     * observeEvents exposes only the main cycle's ready stream.
     */
    val adCycleEvents: Observable<BannerEvent> = adCycle.readyStream

    /**
     * Receives Some after each successful swap that has impression data, and None when the banner
     * is destroyed.
     */
    val impressionSubject: PublishSubject<Optional<ImpressionData>> = PublishSubject.create()

    val impressionObservable: Observable<Optional<ImpressionData>> = impressionSubject

    /**
     * Holds the swap timer and the resumed flag; this class treats a null swap.timer as no
     * countdown running and then calls onTimerFinish directly.
     */
    val swap = SwapTimerController(SwapFunction(this))

    /**
     * Runs startLoadCycle after a delay; while its job is non-null, startLoadCycle refuses to
     * load, so a pending delay suppresses immediate loads.
     */
    val cacheRetryScheduler = DelayedTask(contextHolder, LoadCycleFunction(this), "[Delayed][AdCycle]")

    /**
     * Same role for startPrecacheDalvaVel, which also refuses while this job is pending.
     */
    val precacheRetryScheduler =
        DelayedTask(contextHolder, PrecacheCycleFunction(this), "[Delayed][PrecacheDalvaVel]")

    /**
     * Reset to 0.0 when a main load starts, then set on load or mediator finish; SwapFunction
     * compares it with precacheDalvaVelPrice and ties go to the main cycle.
     */
    var adCyclePrice = 0.0

    /**
     * Reset to 0.0 when a precache load starts and set by onPrecacheDalvaVelLoaded.
     */
    var precacheDalvaVelPrice = 0.0

    init {
        // The first value is the current state, only later reconnects trigger a load
        VisibilityFlow(connectionManager.connectionFlow().drop(1))
            .onEach {
                // VisibilityFlow passes on only true values, so a false value from the connection
                // flow starts nothing.
                startLoadCycle()
                startPrecacheDalvaVel()
            }
            .launchIn(BannerScopes.controllerScope)

        // Hides the banner when the enabled stream turns false; distinctUntilChanged stops
        // repeats, and hide itself does nothing a second time because of showRequested.
        enabledState.asObservable()
            .distinctUntilChanged()
            .filter { enabled -> !enabled }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hide() }

        // Each mediator emission retries the main load; startLoadCycle still returns early while
        // the mediator is not initialized.
        mediator.flow
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startLoadCycle() }

        // Only state 101 starts both cycles; other states do nothing here, and canLoad still
        // checks isForeground.
        contextHolder.observeForeground(true)
            .onEach { state ->
                if (state == 101) {
                    startLoadCycle()
                    startPrecacheDalvaVel()
                }
            }
            .launchIn(BannerScopes.controllerScope)
    }

    /**
     * Starts as None and is updated only by main-cycle loads, not by precache loads.
     */
    val lastLoadedImpression: BehaviorSubject<Optional<ImpressionData>> =
        BehaviorSubject.createDefault(None)

    /**
     * Returns at once if a view already exists, so rebuilding needs destroyBanner first; it casts
     * the android.R.id.content view to FrameLayout, places the container there, registers,
     * attaches listeners and shows.
     */
    fun createBanner(
        typeIndex: Int,
        activity: Activity,
        placementId: String,
        type: BannerPosition
    ) {
        if (bannerView != null) return
        BannerLog.info {
            "Create banner view (mediatorAdaptive=" + sizeCalculator.isAdaptive(AdProvider.MEDIATOR) +
                    ", dalvaVelAdaptive=" + sizeCalculator.isAdaptive(AdProvider.DALVAVEL) + ")"
        }

        val event = Event.Builder("ad_banner_create")
        analyticsReporter.commonInfo.fill(event, null)
        analyticsReporter.connectionInfo.fill(event)
        event.build().dispatchTo(analyticsReporter.analytics)

        val root = activity.findViewById<View>(android.R.id.content) as FrameLayout
        val banner = BannerContainer(
            root,
            getHeight(),
            typeIndex,
            type,
            settings,
            strategyConfig.viewConfig()
        )
        bannerView = banner
        // Registration happens here only if the mediator is already initialized when the banner is
        // created.
        if (mediator.isInitialized()) {
            mediator.register(activity, banner)
        }
        attachListener.attach(banner)
        visibilityListener.attach(banner)
        // showBanner sets showing and then resumes, and resuming is what starts the first loads.
        showBanner(placementId)
    }

    /**
     * Does nothing when no view exists; otherwise it hides, stops the lifecycle watch, retries and
     * swap timer, then resets and releases both cycles, emits None, unregisters and removes the
     * view.
     */
    fun destroyBanner() {
        if (bannerView == null) return
        // Clears showing and active first, so canLoad rejects any load that tries to restart
        // during teardown.
        hideBanner()

        BannerLog.info { "Destroy banner view" }

        hideJob?.cancel()
        hideJob = null
        activityRef.clear()

        val event = Event.Builder("ad_banner_destroy")
        analyticsReporter.commonInfo.fill(event, null)
        analyticsReporter.connectionInfo.fill(event)
        event.build().dispatchTo(analyticsReporter.analytics)

        cacheRetryScheduler.cancel()
        precacheRetryScheduler.cancel()

        BannerLog.fine { "[Swap] Timer stop request" }
        swap.timer?.let { timer ->
            BannerLog.config { "[Swap] Timer stop" }
            timer.stop()
        }
        // Clearing the timer lets requestSwap and onPrecacheDalvaVelLoaded start a swap for the
        // next banner.
        swap.timer = null

        adCycle.reset()
        adCycle.release()
        precacheDalvaVelCycle.reset()
        precacheDalvaVelCycle.release()
        // Tells impressionFlow subscribers there is no longer a current impression.
        impressionSubject.onNext(None)

        mediator.unregister()
        attachListener.detach()
        visibilityListener.detach()
        bannerView?.let { banner ->
            banner.scope.cancel()
            banner.root.removeView(banner.view)
        }

        bannerView = null
    }

    /**
     * Reacts only to events of the given activity: 101 resumes, 102 pauses, and other states are
     * ignored; catch swallows an error, which ends the watch.
     */
    fun startSwapJob(activity: Activity) {
        hideJob?.cancel()

        hideJob = activityProvider.activityFlow()
            .filter { (_, eventActivity) -> eventActivity == activity }
            .map { (state, _) -> state }
            .onEach { state ->
                when (state) {
                    101 -> resumeBanner()
                    102 -> pauseBanner()
                }
            }
            .catch { }
            .launchIn(BannerScopes.activityScope)
    }

    /**
     * Guarded by showing, so a second call while visible does nothing; otherwise it builds a fresh
     * ShowTimer, gives the placement to both cycles and makes the view visible.
     */
    @MainThread
    fun showBanner(placementId: String) {
        if (showing.getAndSet(true)) return
        BannerLog.info { "Show banner view" }
        showTimer = ShowTimer(strategyConfig.showTimerConfig(), ShowTimerCallback(this, placementId))
        adCycle.setPlacementId(placementId)
        precacheDalvaVelCycle.setPlacementId(placementId)
        bannerView?.view?.visibility = View.VISIBLE
        // Runs after showing was set above, which resumeBanner needs.
        resumeBanner()
    }

    /**
     * Guards run in this order: canLoad, mediator ready, no pending delayed load, no load in
     * flight, thread limit; only the thread-limit refusal schedules a retry.
     */
    fun startLoadCycle() {
        val cycleName = "[AdCycle]"
        BannerLog.info { "$cycleName Load attempt" }
        if (!canLoad()) {
            return
        }
        if (!mediator.isInitialized()) {
            BannerLog.info { "Load attempt failed: mediator not initialized" }
            return
        }
        if (cacheRetryScheduler.job != null) {
            BannerLog.info { "Load attempt failed: delayed load in progress" }
            return
        }
        if (adCycle.getReadyState().loading) {
            BannerLog.info { "Load attempt failed: another adCycle is loading" }
            return
        }
        // A null limit skips this check; for example, a limit of 3 with 3 active threads refuses
        // the load and schedules a non-fatal retry with the provider's next delay.
        strategyConfig.threadCountLimit()?.let { threadLimit ->
            val threadCount = threadLimiter.activeCount()
            if (threadCount >= threadLimit) {
                BannerLog.info { "Load attempt failed: limited by thread count [$threadCount]" }
                scheduleRetry(false)
                return
            }
        }
        // The price resets only when loadActiveCycle reports a started load, so the old price
        // stops competing in SwapFunction.
        if (adCycle.loadActiveCycle()) {
            adCyclePrice = 0.0
        }
    }

    fun startPrecacheDalvaVel() {
        val cycleName = "[PrecacheDalvaVel]"
        BannerLog.info { "$cycleName Load attempt" }
        if (!strategyConfig.precacheDalvaVelConfig().isEnabled()) {
            BannerLog.info { "Load attempt failed: precache dalvaVel disabled" }
            return
        }
        if (!canLoad()) {
            return
        }
        if (precacheRetryScheduler.job != null) {
            BannerLog.info { "Load attempt failed: delayed load in progress" }
            return
        }
        // Once the adCycle mediator has completed, no precache dalvaVel is started.
        if (adCycle.getReadyState().mediatorFinished) {
            BannerLog.info { "Load attempt failed: adCycle mediator finished" }
            return
        }
        // Any active custom floor state blocks the precache cycle.
        if (customFloorProvider.state.current() != null) {
            BannerLog.info { "Load attempt failed: custom floor requests are active" }
            return
        }
        if (precacheDalvaVelCycle.loadActiveCycle()) {
            precacheDalvaVelPrice = 0.0
        }
    }

    /**
     * Takes the main cycle's revenue as its price; update is called after the increment, so it
     * sees the new barrier count.
     */
    override fun onAdCycleLoaded(adProvider: AdProvider, impressionData: ImpressionData) {
        adCyclePrice = impressionData.revenue
        BannerLog.config { "[AdCycle] Banner loaded: $adProvider; price: $adCyclePrice" }
        refreshRate.barrierCount++
        refreshRate.update()
        BannerLog.config { "[RefreshRate] barrier count increased: ${refreshRate.barrierCount}" }
        lastLoadedImpression.onNext(impressionData.toOptional())
    }

    /**
     * Asks the main cycle first and the precache cycle second; the result is null when neither has
     * data.
     */
    override fun getImpressionData(): ImpressionData? {
        return adCycle.findImpressionData()
            ?: precacheDalvaVelCycle.findImpressionData()
    }

    override fun observeEvents(): Observable<BannerEvent> {
        return adCycleEvents
    }

    /**
     * Only the first hide after a show acts. On the main thread the view is kept (hideBanner only)
     * when reuse is enabled, the banner is enabled, a view exists and the last activity is alive
     * and not finishing; any failed check destroys it.
     */
    override fun hide() {
        BannerLog.info { "Hide attempt" }
        if (!showRequested.getAndSet(false)) {
            BannerLog.config { "Hide attempt failed: already hidden" }
            return
        }
        runOnMainThread {
            if (!strategyConfig.isReuseEnabled()) {
                BannerLog.config { "Reuse denied: disabled in config" }
            } else if (!enabledState.isEnabled()) {
                BannerLog.config { "Reuse denied: banner disabled" }
            } else if (bannerView == null) {
                BannerLog.config { "Reuse denied: banner destroyed" }
            } else {
                val activity = activityRef.get()
                if (activity != null && !activity.isFinishing) {
                    BannerLog.config { "Reuse allowed: all conditions are met" }
                    hideBanner()
                    // Skips destroyBanner; every other branch falls through to it.
                    return@runOnMainThread
                }
                BannerLog.config { "Reuse denied: activity is finishing" }
            }
            destroyBanner()
        }
    }

    /**
     * A fatal error retries the main cycle at delay 0, and other errors use the provider's next
     * delay. The precache retry is replaced and placed after the main one: delay 5000 with
     * delayMillis 2000 gives 7000.
     */
    override fun scheduleRetry(fatalError: Boolean) {
        val delay = if (fatalError) 0L else retryDelayProvider.nextDelay()
        BannerLog.info { "Schedule cache retry in $delay" }
        cacheRetryScheduler.schedule(delay)

        if (strategyConfig.precacheDalvaVelConfig().isEnabled()) {
            precacheRetryScheduler.cancel()
            val precacheDelay = strategyConfig.precacheDalvaVelConfig().delayMillis() + delay
            BannerLog.info { "Schedule precache dalvaVel retry in $precacheDelay" }
            precacheRetryScheduler.schedule(precacheDelay)
        }
    }

    /**
     * With no countdown running, a swap is tried at once; the precache attempt counter resets on
     * every load.
     */
    override fun onPrecacheDalvaVelLoaded(price: Double) {
        precacheDalvaVelPrice = price
        BannerLog.config { "[PrecacheDalvaVel] Banner loaded: $precacheDalvaVelPrice" }
        if (swap.timer == null) {
            swap.onTimerFinish()
        }
        precacheDalvaVelCycle.resetAttempts()
    }

    /**
     * Checks run on the calling thread in order: both switches, positive height, placement, a
     * non-finishing activity in states 100–102. Only after that is showRequested claimed, so a
     * failed check leaves it false and a later show can try again.
     */
    override fun show(
        placementId: String,
        type: BannerPosition,
        typeIndex: Int
    ) {
        BannerLog.fine { "Show attempt" }
        if (!enabledState.serverEnabled.get()) {
            BannerLog.info { "Show attempt failed: disabled on server" }
            return
        }
        if (!enabledState.localEnabled.get()) {
            BannerLog.info { "Show attempt failed: disabled locally" }
            return
        }
        if (getHeight() <= 0) {
            BannerLog.severe { "Show attempt failed: unsupported banner height" }
            return
        }
        if (!strategyConfig.isPlacementEnabled(placementId)) {
            BannerLog.info { "Show attempt failed: placement $placementId disabled." }
            return
        }
        val activity = activityProvider.findActivityInState(intArrayOf(100, 101, 102)) { !it.isFinishing }

        if (activity == null) {
            BannerLog.warning { "Show attempt failed: no valid activity found" }
            return
        }

        // getAndSet lets only one of several concurrent show calls reach the main-thread work.
        if (showRequested.getAndSet(true)) {
            BannerLog.info { "Show attempt failed: show already requested" }
            return
        }

        runOnMainThread {
            showOnUiThread(activity, placementId, type, typeIndex)
        }
    }

    /**
     * Keeps the existing view only when tryReuseBanner matches and destroys it otherwise; either
     * way the lifecycle watch moves to this activity.
     */
    private fun showOnUiThread(
        activity: Activity,
        placementId: String,
        type: BannerPosition,
        typeIndex: Int
    ) {
        activityRef = WeakReference(activity)

        // destroyBanner nulls bannerView, so the check below takes the create path.
        if (bannerView != null && !tryReuseBanner(activity, type, typeIndex)) {
            destroyBanner()
        }

        if (bannerView != null) {
            showBanner(placementId)
        } else {
            createBanner(typeIndex, activity, placementId, type)
        }

        startSwapJob(activity)
    }

    /**
     * Measures against the current activity, or the application when no activity is found, with a
     * null width; getAdaptiveHeight passes its width instead, and show rejects results of 0 or
     * less.
     */
    @Px
    override fun getHeight(): Int {
        return activityProvider.findActivity()
            .let { it ?: contextHolder.application }
            .let { sizeCalculator.calculateHeight(it, null) }
    }

    override fun impressionFlow(): Observable<Optional<ImpressionData>> {
        return impressionObservable
    }

    override fun getAdaptiveHeight(width: Int): Int {
        return activityProvider.findActivity()
            .let { it ?: contextHolder.application }
            .let { sizeCalculator.calculateHeight(it, width) }
    }

    /**
     * Also resets the retry delay provider, so the next failure starts its delays over.
     */
    override fun onAdCycleSucceeded() {
        adCycle.resetAttempts()
        retryDelayProvider.reset()
    }

    override fun schedulePrecacheDalvaVel() {
        if (strategyConfig.precacheDalvaVelConfig().isEnabled()) {
            strategyConfig.precacheDalvaVelConfig().delayMillis().let { ms ->
                BannerLog.info { "Schedule precache dalvaVel in $ms" }
                precacheRetryScheduler.schedule(ms)
            }
        }
    }

    /**
     * The mediator's price, or 0.0 without one, becomes adCyclePrice and the floor of every
     * precache cycle; the pending retries of both cycles are cancelled.
     */
    override fun onMediatorFinished(result: Price?) {
        adCyclePrice = result?.value ?: 0.0
        BannerLog.config { "[AdCycle] Mediator finished. Price: $adCyclePrice" }
        cacheRetryScheduler.cancel()
        for ((_, cycle) in precacheDalvaVelCycle.cycles) {
            cycle.setPriceFloor(result)
        }
        precacheRetryScheduler.cancel()
    }

    /**
     * Only flips the local switch, which show and canLoad read.
     */
    override fun disable() {
        enabledState.setLocalEnabled(false)
    }

    /**
     * Swaps at once only when no countdown runs; with a timer running the request is ignored and
     * the timer's expiry swaps.
     */
    override fun requestSwap() {
        if (swap.timer == null) {
            swap.onTimerFinish()
        }
    }

    override fun enable() {
        enabledState.setLocalEnabled(true)
    }

    /**
     * Shared gate for both cycles; the checks run in order and the first failing one is logged.
     */
    fun canLoad(): Boolean {
        if (!enabledState.serverEnabled.get()) {
            BannerLog.info { "Load attempt failed: disabled on server" }
            return false
        }
        if (!enabledState.localEnabled.get()) {
            BannerLog.info { "Load attempt failed: disabled locally" }
            return false
        }
        if (!showing.get()) {
            BannerLog.info { "Load attempt failed: not showing" }
            return false
        }
        if (!active.get()) {
            BannerLog.info { "Load attempt failed: not active" }
            return false
        }
        if (!contextHolder.isForeground()) {
            BannerLog.info { "Load attempt failed: app in background" }
            return false
        }
        if (!connectionManager.isNetworkAvailable()) {
            BannerLog.info { "Load attempt failed: no connection" }
            return false
        }
        return true
    }

    @MainThread
    fun hideBanner() {
        if (!showing.getAndSet(false)) return
        // showing is cleared first, so resumeBanner cannot reactivate the banner while it is being
        // paused and hidden.
        pauseBanner()
        BannerLog.info { "Hide banner view" }
        // Dropped so that the next showBanner builds a new timer with a fresh callback.
        showTimer = null
        bannerView?.view?.visibility = View.GONE
    }

    /**
     * Acts only while active; clearing swap.isResumed keeps a timer made by swapAdCycle during the
     * pause from starting.
     */
    @MainThread
    fun pauseBanner() {
        if (!active.getAndSet(false)) return
        BannerLog.info { "Pause banner" }
        BannerLog.fine { "[Swap] Timer pause request" }
        swap.isResumed = false
        swap.timer?.let { timer ->
            BannerLog.config { "[Swap] Timer pause" }
            timer.stop()
        }
        showTimer?.pause()
    }

    /**
     * Acts only on the change to active while showing; it restarts the swap and show timers, then
     * tries both loads, which canLoad now allows as far as showing and active go.
     */
    @MainThread
    fun resumeBanner() {
        if (!showing.get()) return
        if (active.getAndSet(true)) return
        BannerLog.info { "Resume banner" }
        BannerLog.fine { "[Swap] Timer resume request" }
        swap.isResumed = true
        swap.timer?.let { timer ->
            BannerLog.config { "[Swap] Timer resume" }
            timer.start()
        }
        showTimer?.resume()
        startLoadCycle()
        startPrecacheDalvaVel()
    }

    /**
     * Builds rules from the identity hashes of the activity and its content container plus height,
     * index and position; reuse is allowed only when they equal the rules the current view
     * reports.
     */
    private fun tryReuseBanner(activity: Activity, type: BannerPosition, typeIndex: Int): Boolean {
        if (!strategyConfig.isReuseEnabled()) {
            BannerLog.config { "Reuse denied: disabled in config" }
            return false
        }
        val container = activity.findViewById<View>(android.R.id.content) as FrameLayout
        val bannerShowRules = BannerShowRules(
            activity.hashCode(),
            container.hashCode(),
            getHeight(),
            typeIndex,
            type
        )
        return if (bannerShowRules == bannerView?.showRules()) {
            BannerLog.config { "Reuse allowed: all conditions are met" }
            true
        } else {
            BannerLog.config { "Reuse denied: show rules changed" }
            false
        }
    }

    /**
     * Shows the ready cycle of showCycle and hides its other cycles. On success it publishes the
     * impression, starts a swap timer using the show time for that network, releases hideCycle and
     * schedules the next loads; on failure nothing is scheduled.
     */
    internal fun swapAdCycle(logKey: String, showCycle: AdCycleManager<*>, hideCycle: AdCycleManager<*>) {
        val readyId = showCycle.findReadyCycleId()
        val readyCycle = showCycle.cycles[readyId]
        val result = when {
            readyCycle == null -> {
                BannerLog.severe { showCycle.tag + " showAd: adCycle is null" }
                ImpressionListener.ShowResult(false, null)
            }
            readyCycle.show() -> {
                val impressionData = readyCycle.getBanner()?.getImpressionData()
                showCycle.playingCycleId = readyId
                for ((id, cycle) in showCycle.cycles) {
                    if (readyId == null || id != readyId) {
                        cycle.hide()
                    }
                }
                ImpressionListener.ShowResult(true, impressionData)
            }
            else -> ImpressionListener.ShowResult(false, null)
        }

        if (result.showSuccess) {
            BannerLog.info { "$logKey Swap success" }
            val impressionData = result.impressionData
            if (impressionData != null) {
                impressionSubject.onNext(Some(impressionData))
            }
            val network: AdNetwork? = impressionData?.network
            val showTimeMillis = refreshRate.current.showTimeMillis(network)
            BannerLog.fine { "[RefreshRate] TimeShowMillis: $showTimeMillis" }
            if (swap.timer != null) {
                BannerLog.warning { "[Swap] Timer already exists" }
            } else {
                // Expiry clears swap.timer before onTimerFinish, so the next successful swap can
                // create its own timer instead of taking the warning branch.
                val timer = SwapTimer(showTimeMillis, BannerLog) {
                    swap.timer = null
                    swap.onTimerFinish()
                }
                swap.timer = timer
                // A paused banner keeps the timer unstarted until resumeBanner starts it.
                if (swap.isResumed) {
                    BannerLog.config { "[Swap] Timer start" }
                    timer.start()
                }
            }

            // The cycle that was not shown is released.
            hideCycle.release()
            val adCycleTimeout = refreshRate.current.precacheTimeoutMillis()
            BannerLog.fine { "[RefreshRate] PrecacheTimeoutMillis: $adCycleTimeout" }
            BannerLog.info { "Schedule pre cache load in $adCycleTimeout" }
            // The next main load waits for the precache timeout; startLoadCycle refuses loads
            // while this job is pending.
            cacheRetryScheduler.schedule(adCycleTimeout)

            if (strategyConfig.precacheDalvaVelConfig().isEnabled()) {
                strategyConfig.precacheDalvaVelConfig().delayMillis().let { ms ->
                    BannerLog.info { "Schedule precache dalvaVel load in $ms" }
                    precacheRetryScheduler.schedule(ms)
                }
            }
        } else {
            BannerLog.config { "$logKey Swap skipped" }
        }
    }
}
