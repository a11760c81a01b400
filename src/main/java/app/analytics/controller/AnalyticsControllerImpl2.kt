/*
 * Collects tracked events, routes each one by the loaded event config and fans them out to four
 * analytics adapters whose activity follows the user's consent. track() pushes into events, which
 * stays buffered until stateStore.configLoaded completes. Each event is then wrapped by routed()
 * and put into customEventSubject, or into delayedEvents while consent is pending. Adapters
 * subscribe, each through a GdprEventFilter, to customEventSubject merged with fixedEventSubject,
 * but only after the first updateAdapters() call completes adaptersConfigured and config.config
 * emits. When consent stops being pending, held events are re-stamped into fixedEventSubject, and
 * lock serializes that swap with adapter updates.
 */
package app.analytics.controller

import analytics.eventinfo.EventInfoConfigManager
import analytics2.Analytics
import analytics2.AnalyticsAdapter
import analytics2.EventTracker
import analytics3.AnalyticsModule
import analyticsconfig.AnalyticsConfig
import analyticsconfig.AnalyticsConfigAdapter
import android.content.Context
import android.os.Bundle
import analytics.AnalyticsService
import app.config2.ConfigManager
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.fcm.FcmManager
import consent.impl.ConsentManager
import consent.impl.RegionConsent
import coreadapter.CoreAnalyticsAdapter
import analytics.ets2.EtsAnalyticsAdapter
import ads.interstitial2.ActionCallback
import analytics.facebook.FacebookAnalytics
import event.EventInfoData
import eventcount.EventCounter
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.UnicastSubject
import analytics.firebase.FirebaseAdapter
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scope.AnalyticsScope
import serverevents.ServerEventsManager
import clock.Clock
import tracking.EventTracker as TrackingEventTracker

class AnalyticsControllerImpl2(
    context: Context,

    configManager: ConfigManager,

    val config: ConsentManager,

    firebaseProvider: TrackingEventTracker,

    fcmManager: FcmManager,

    val stateStore: EventInfoConfigManager,

    val serverEventsManager: ServerEventsManager,

    val timeSource: Clock,

    val eventCounter: EventCounter,

) : EventTracker {
    /**
     * Unicast, so exactly one subscriber receives events: the one attached in init after the
     * config loads. Until then RxJava buffers them, and 50 is only the initial capacity hint, not
     * a limit.
     */
    val events: UnicastSubject<Event> = UnicastSubject.create(50)

    /**
     * Replays at most the last 50 routed events, so adapters that subscribe later, once consent is
     * configured, still get recent ones; anything older is dropped.
     */
    val customEventSubject: ReplaySubject<CustomEvent> = ReplaySubject.createWithSize(50)

    /**
     * Receives held events that CallbackDispatcher variant 0 re-creates with fresh timestamps; it
     * is merged with customEventSubject for the adapters.
     */
    val fixedEventSubject: ReplaySubject<CustomEvent> = ReplaySubject.createWithSize(50)

    /**
     * Never emits; only its completion in updateAdapters() matters, and that completion gates the
     * adapter subscriptions in init.
     */
    val adaptersConfigured: BehaviorSubject<Unit> = BehaviorSubject.create()

    /** Params added to the events of one service (ETS: "mediation"), see Analytics.setMediation. */
    val serviceParams: MutableMap<AnalyticsService, Bundle> = LinkedHashMap()

    val coreAdapter = CoreAnalyticsAdapter(context, fcmManager)

    /**
     * Property initializers run top to bottom, so the adapters exist before the init block
     * subscribes. ActionCallback receives this while construction is still under way, so it must
     * not rely on fields declared later.
     */
    val adapters: Set<AnalyticsAdapter> = setOf(
        coreAdapter,
        EtsAnalyticsAdapter(context, ActionCallback(this, 3)),
        FirebaseAdapter(context, firebaseProvider),
        FacebookAnalytics(context)
    )

    /**
     * Guards delayedEvents and adapter consent updates, so an event arriving during a flush lands
     * either in the held buffer before it completes or in customEventSubject after.
     */
    val lock: ReentrantLock = ReentrantLock()

    val eventMap: LinkedHashMap<Any, Any> = LinkedHashMap()

    // Only created while consent is pending, see isConsentGranted()
    var delayedEvents: ReplaySubject<CustomEvent>? = if (config.component.controller.isGdprConsentRequired() && !config.isAccepted) ReplaySubject.createWithSize(50) else null

    init {
        // The catch sits upstream of onEach, so it logs failures of the fetch flow. Each config
        // received then pushes the ads config to server events and updates the segment_ad global
        // param and the core adapter config.
        configManager.fetchConfig(AnalyticsConfigAdapter())
            .catch { error ->
                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "Error on config update", error)
                }
            }
            .onEach { analyticsConfig: AnalyticsConfig ->
                serverEventsManager.eventsFlow.emit(analyticsConfig.adsConfig)
                val properties = analyticsConfig.serverProperties
                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Server properties received $properties")
                }
                val segment = properties.segment

                // Removing the key on null keeps a segment from an earlier config from staying on
                // later events.
                if (segment != null) {
                    Analytics.globalParams.putString("segment_ad", segment)
                } else {
                    Analytics.globalParams.remove("segment_ad")
                }

                coreAdapter.config = analyticsConfig.coreConfig

                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "Analytics config updated")
                }
            }
            .launchIn(AnalyticsScope.scope)

        // Events wait in the buffer until the routing config is loaded; a failed load ends it.
        stateStore.configLoaded.subscribeBy(
            onError = { error ->
                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "Unable to initialize modules-analytics", error)
                }
                events.onError(error)
            },
            onComplete = {
                events.observeOn(Schedulers.computation())
                    .map { event -> routed(event) }
                    .subscribe { event ->
                        lock.withLock {
                            // Consent may turn pending after the start (the region answered EU): held from then on.
                            if (delayedEvents == null && isConsentGranted()) delayedEvents = ReplaySubject.createWithSize(50)
                            (delayedEvents ?: customEventSubject).onNext(event)
                        }
                    }
            }
        )

        val scheduler = Schedulers.computation()
        // ignoreElements().andThen waits for adaptersConfigured to complete, then subscribes to
        // config.config. The block below runs for every item that stream emits, attaching one
        // filtered subscription per adapter each time.
        adaptersConfigured.ignoreElements()
            .andThen(config.config)
            .observeOn(scheduler)
            .subscribe {
                val routedEvents = Observable.merge(customEventSubject, fixedEventSubject)
                for (adapter in adapters) {
                    // Variant 0 passes an event only if the adapter's service is among those
                    // routed for it and the adapter is active under the current consent.
                    val filter = GdprEventFilter(0, adapter, this)
                    routedEvents.filter { filter(it) as Boolean }.subscribe { adapter.sendEvent(it) }
                }
            }

        // Once consent is no longer pending, the events held meanwhile go out with fresh timestamps,
        // to the adapters as that consent sets them.
        config.stateRelay
            .filter { !isConsentGranted() }
            .observeOn(scheduler)
            .subscribeBy(onNext = { state ->
                lock.withLock {
                    // Only the first non-pending state after a hold flushes; later states find
                    // delayedEvents null and do nothing.
                    val held = delayedEvents ?: return@withLock
                    updateAdapters(config.component.controller.regionConsent(state))
                    // Cleared before replaying, so events routed from now on go straight to
                    // customEventSubject.
                    delayedEvents = null
                    // Completing first makes the subscribe below replay every held event
                    // synchronously and then finish, all inside the lock.
                    held.onComplete()
                    held.subscribe { CallbackDispatcher(this, 0)(it) }
                }
            })

        // Every consent change re-applies adapter states under the same lock as the flush.
        config.observeEvents().observeOn(scheduler).subscribeBy(onNext = { consent ->
            lock.withLock { updateAdapters(consent) }
        })

        // Registers deletion across all adapters with the consent controller.
        val deleter = UserDataDeletionProvider(this, context)
        config.component.controller.userDataDeleter = deleter
    }

    /**
     * The event with its routing from the config; an event the config does not name goes nowhere. A
     * CustomEvent keeps the services it names; one that names none (its builder's) is routed too.
     */
    fun routed(event: Event): CustomEvent = (event as? CustomEvent)?.takeIf { it.services.isNotEmpty() }
        ?: CustomEvent((event as? CustomEvent)?.event ?: event, stateStore.config.getEventConfigs()[event.name] ?: EventInfoData(emptySet(), null, false, false, false))

    /**
     * Only counts the event; it does not pass it to track().
     */
    suspend fun handleEvent(event: Event) {
        eventCounter.onEvent(event)
    }

    /**
     * True while GDPR consent is required and not yet accepted, that is, while consent is pending.
     * The filter and the event hold both treat true as the signal to hold events.
     */
    fun isConsentGranted(): Boolean {
        return config.component.controller.isGdprConsentRequired() && !config.isAccepted
    }

    /**
     * For each adapter, consent for its service must be exactly true in partnerConsents, and a
     * missing entry counts as denied. For example, if only the Firebase adapter's service maps to
     * true, that adapter is initialized if needed, enabled and unpaused. Every other adapter that
     * initialized successfully or is enabled is disabled.
     */
    fun updateAdapters(consent: RegionConsent) {
        for (adapter in adapters) {
            val granted = consent.partnerConsents[adapter.service] == true
            val service = adapter.service

            if (granted) {
                adapter.applyConsent(consent)
                // The compare-and-set lets initialize() run once, on the first grant, even when
                // consent updates repeat; the consent has already been applied by then.
                if (adapter.initState.compareAndSet(AnalyticsAdapter.InitState.NOT_INITIALIZED, AnalyticsAdapter.InitState.INITIALIZING)) adapter.initialize()
                if (!adapter.isEnabled) {
                    val log = AnalyticsModule.log
                    if (log.isEnabled) {
                        log.logger.log(Level.CONFIG, "Re-enabling $service adapter")
                    }
                    adapter.enable()
                }

                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Unpause ${adapter.tag}")
                }
                adapter.unpause()
            } else {
                // Disables only adapters that finished initialization or are currently enabled,
                // and still hands the consent to every denied adapter afterwards.
                if (adapter.initState.get() == AnalyticsAdapter.InitState.INIT_SUCCESS || adapter.isEnabled) {
                    val log = AnalyticsModule.log
                    if (log.isEnabled) {
                        log.logger.log(Level.CONFIG, "Disabling $service adapter")
                    }
                    adapter.disable()
                }

                adapter.applyConsent(consent)
            }
        }
        // The first call releases the adapter subscriptions in init; completing the subject again
        // later has no effect.
        adaptersConfigured.onComplete()
    }

    override fun track(event: Event) {
        val log = AnalyticsModule.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "${AnalyticsControllerImpl2::class.simpleName}: onEvent($event)")
        }
        // Subjects require that onNext calls never overlap, so concurrent track() calls are
        // serialized on events.
        synchronized(events) {
            events.onNext(event)
        }
    }

}
