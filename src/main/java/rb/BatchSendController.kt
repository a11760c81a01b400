/*
 * Decides when stored analytics events are sent as a batch. The constructor combines session,
 * config and consent streams so that start runs once every flag is true and isReady is false.
 * start races a background wait, a timer and an event-count threshold, sends one batch on the
 * first to fire, then clears isStarted for the next cycle.
 */
package rb

import analytics.AnalyticsService
import app.billing.ConsentTaskDispatcher
import app.consent3.ConsentEventFunction
import consent.impl.ConsentManager
import consumers.SwitchConsumer
import core.Logger
import fc.RemoteConfigSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import tracking.EventTracker
import kotlinx.coroutines.rx2.asObservable
import zalvatec.ZalvaTecManager
import app.events3.EtsTracker
import app.session.SessionState
import app.session.SessionTracker

internal class BatchSendController(
    private val config: ZalvaTecManager,
    consent: ConsentManager,
    private val storage: EtsTracker,
    private val sessionTracker: SessionTracker,
    internal val remoteConfig: RemoteConfigSource,
    eventTracker: EventTracker,
    val logger: Logger,
) {

    private val batchQueue = CompositeDisposable()
    /**
     * Chooses in start between sending at once and waiting for the background state; the trigger
     * callback only calls start while it is false.
     */
    val isReady = AtomicBoolean(true)
    /**
     * Held true for one whole cycle, from the guard in start until the send result, or -1,
     * arrives.
     */
    val isStarted = AtomicBoolean(false)

    init {
        val hasConsent =
            consent
                .observeEvents()
                .map { it.hasPartnerConsent(AnalyticsService.ETS) }

        // Only logs the combined flag; nothing else reads it.
        Observables
            .combineLatest(config.observeConfig(), hasConsent, ConfigAndConsentCombiner())
            .doOnNext { logger.info { "[BATCH] Config and consent: $it" } }
            .subscribe()

        val eventsUpdate =
            eventTracker
                .userIdPublisher
                .doOnNext { logger.info { "[BATCH] Events update: $it" } }

        // MAY_STOP states are dropped, so entering that state never triggers a check itself; the
        // last other state stays in the combination.
        val activeFlow =
            sessionTracker
                .getStateFlow()
                .asObservable()
                .doOnNext { logger.info { "[BATCH] Session state: $it" } }
                // isReady is true while the app is away (102, 104): a start then sends at once.
                .doOnNext { ConsentEventFunction(this, 2)(it) }
                .filter { it != SessionState.MAY_STOP }
                .doOnNext { logger.info { "[BATCH] Session active: $it" } }

        val configChanges =
            config
                .observeConfig()
                .doOnNext { logger.info { "[BATCH] Config changed: $it" } }

        // Kind 1 only logs each consent change; the value still flows into the combination below.
        val consentChanges = hasConsent.doOnNext(BatchTriggerCallback(this, 1))

        val activeConfigSub =
            remoteConfig
                .activeConfig
                .observe()
                .asObservable()
                .doOnNext { logger.info { "[BATCH] Active config: $it" } }

        val hasAvailableConfig =
            remoteConfig
                .availableConfig
                .observe()
                .doOnNext { logger.info { "[BATCH] Available config: $it" } }

        // combineLatest waits until all six sources have emitted, then re-evaluates on every
        // value. The first two values (user id update and session state) only gate and re-trigger,
        // and the four flags decide.
        Observables
            .combineLatest(
                eventsUpdate,
                activeFlow,
                configChanges,
                consentChanges,
                activeConfigSub,
                hasAvailableConfig,
                AllTrueCombiner(),
            ).doOnNext(BatchTriggerCallback(this, 0))
            .subscribe()
    }

    fun start() {
        // getAndSet checks and claims in one atomic step, so concurrent triggers begin at most one
        // cycle.
        if (isStarted.getAndSet(true)) {
            logger.info { "[BATCH] Already started, skipped" }
            return
        }

        logger.info { "[BATCH] Starting" }

        // With isReady false, this waits for the first MAY_STOP state plus 12 seconds:
        // backgrounding 10 s after start fires at 22 s.
        val waitActivate =
            if (isReady.get()) {
                Single
                    .just(Unit)
                    .doOnSuccess { logger.info { "[BATCH] Ready, no wait" } }
            } else {
                InBackgroundFilteredFlow(sessionTracker.getStateFlow())
                    .asObservable()
                    .firstOrError()
                    .doOnSuccess { logger.info { "[BATCH] App in background" } }
                    .delay(12, TimeUnit.SECONDS, Schedulers.computation())
                    .doOnSuccess { logger.info { "[BATCH] Background delay passed" } }
                    .map { Unit }
            }

        // The delay is read once, at start, so config changes do not affect a running cycle.
        val timer =
            Single
                .timer(config.config.batchTimeThresholdSeconds, TimeUnit.SECONDS, Schedulers.computation())
                .doOnSuccess { logger.info { "[BATCH] Timer fired" } }
                .map(NoOpConsumer(0))

        // The threshold is re-read on each count: with 50, the first count of 50 or more wins.
        val actionTracker =
            storage
                .eventCount
                .filter { it >= config.config.batchThresholdCount }
                .firstOrError()
                .doOnSuccess { logger.info { "[BATCH] Batch size reached: $it" } }
                .map { Unit }

        // amb keeps only the first branch to signal and disposes the rest: with a 60 s timer, 50
        // events at 5 s send at 5 s.
        val disposable =
            Single
                .amb(
                    listOf(
                        waitActivate,
                        timer,
                        actionTracker,
                    ),
                ).observeOn(Schedulers.io())
                .flatMap { storage.sendBatch(config.config.batchThresholdCount) }
                .onErrorReturn {
                    // Failures become -1 so that doOnSuccess still resets isStarted and a later
                    // start can run.
                    logger.info { "[BATCH] Send failed: ${it.message}" }
                    -1
                }.doOnSuccess { isStarted.set(false) }
                .subscribe(SwitchConsumer(ConsentTaskDispatcher(this, 8), 0))
        batchQueue.add(disposable)
    }
}
