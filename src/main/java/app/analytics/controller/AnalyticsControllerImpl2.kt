package app.analytics.controller

import actions.CompletionActions
import adsconfig.AdsConfigStore
import analytics2.Analytics
import analytics2.AnalyticsAdapter
import analytics2.EventTracker
import analytics3.AnalyticsModule
import analyticsconfig.AnalyticsConfig
import analyticsconfig.AnalyticsConfigAdapter
import android.content.Context
import callbacks.ErrorCallbacks
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.fcm.FcmManager
import configuration.DeviceInfoConfigManager
import consent.impl.ConsentFilters
import consent.impl.ConsentManager
import consent.impl.FilterAdapter
import consent.impl.RegionConsent
import consent.impl.StateListener
import consent.handlers.ConsentCallbacks
import coreadapter.CoreAnalyticsAdapter
import ets.EtsController
import analytics.ets2.EtsAnalyticsAdapter
import etscallbacks.EventCallbacks
import analytics.facebook.FacebookAnalytics
import firebase.FirebaseProvider
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.UnicastSubject
import analytics.firebase.FirebaseAdapter
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import properties.PropertiesStore
import scope.AnalyticsScope
import state.StateStore

class AnalyticsControllerImpl2(
    context: Context,

    configManager: DeviceInfoConfigManager,

    val config: ConsentManager,

    firebaseProvider: FirebaseProvider,

    fcmManager: FcmManager,

    val stateStore: StateStore,

    val adsConfigStore: AdsConfigStore,

    val propertiesStore: PropertiesStore,

    val etsController: EtsController,

) : EventTracker {
    val events: UnicastSubject<Event> = UnicastSubject.create(50)

    val customEventSubject: ReplaySubject<CustomEvent> = ReplaySubject.createWithSize(50)

    val fixedEventSubject: ReplaySubject<CustomEvent> = ReplaySubject.createWithSize(50)

    val adaptersConfigured: BehaviorSubject<Unit> = BehaviorSubject.create()

    val coreAdapter = CoreAnalyticsAdapter(context, fcmManager)

    /**
     * Property initializers run top to bottom, so the adapters exist before the init block
     * subscribes. EventCallbacks receives this while construction is still under way, so it must
     * not rely on fields declared later.
     */
    val adapters: Set<AnalyticsAdapter> = setOf(
        coreAdapter,
        EtsAnalyticsAdapter(context, EventCallbacks(this, 3)),
        FirebaseAdapter(context, firebaseProvider),
        FacebookAnalytics(context)
    )

    val lock: ReentrantLock = ReentrantLock()

    val eventMap: LinkedHashMap<Any, Any> = LinkedHashMap()

    // Only created while consent is pending, see isConsentGranted()
    var delayedEvents: ReplaySubject<CustomEvent>? = if (config.isAdsReady() && !config.isAccepted()) ReplaySubject.createWithSize(50) else null

    init {
        // A fetch error is logged and ends this flow, so no later config updates apply. Values set
        // by earlier updates stay in place.
        configManager.fetchConfig(AnalyticsConfigAdapter())
            .catch { error ->
                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "Error on config update", error)
                }
            }
            .onEach { analyticsConfig: AnalyticsConfig ->
                adsConfigStore.configs.emit(analyticsConfig.adsConfig)
                val properties = analyticsConfig.serverProperties
                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Server properties received $properties")
                }
                val segment = properties.segment

                // A null segment removes segment_ad, so a value left from an earlier config is not
                // sent.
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

        stateStore.updates.subscribeBy(ErrorCallbacks(this, 6), androidx.sqlite.db.framework.f(this, 1))

        val scheduler = Schedulers.computation()
        adaptersConfigured.ignoreElements()
            .andThen(config.getLatestSync())
            .observeOn(scheduler)
            .subscribe(CompletionActions(this, 1))

        val component = config.component
        val consentController = component.controller
        val changes = consentController.gdprStatus.changeEvents.startWith(Unit)
        val mapped = changes.map(androidx.core.view.c0_2(StateListener(consentController, 0), 1))
        val filtered = mapped.filter(FilterAdapter(ConsentFilters(1), 0))
        val distinct = filtered.firstOrError()
        val single = distinct.ignoreElement().observeOn(scheduler)
        single.subscribeBy(onComplete = ConsentCallbacks(this, 3))

        config.observeEvents().observeOn(scheduler).subscribeBy(onNext = com.renlarix.sdk.TaskFunction(this, 4))

        // Registered after the adapter set is built, so a deletion request reaches all four
        // adapters.
        val deleter = UserDataDeletionProvider(this, context)
        component.controller.userDataDeleter = deleter
    }

    /**
     * True when ads are ready and consent is not yet accepted. This is the same condition under
     * which delayedEvents is created.
     */
    fun isConsentGranted(): Boolean {
        return config.isAdsReady() && !config.isAccepted()
    }

    fun updateAdapters(consent: RegionConsent) {
        for (adapter in adapters) {
            // A service missing from partnerConsents counts as not granted.
            val granted = consent.partnerConsents[adapter.service] == true
            val service = adapter.service

            if (granted) {
                // Consent is applied before initialize, so the adapter starts with the current
                // consent. A disabled adapter is re-enabled, and every granted adapter is
                // unpaused.
                adapter.applyConsent(consent)
                adapter.initialize()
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
                // The adapter is disabled only if its init succeeded or it is enabled. Consent is
                // applied in either case.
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
        // Signalled only after every adapter has been updated for this consent.
        adaptersConfigured.onComplete()
    }

    override fun track(event: Event) {
        val log = AnalyticsModule.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "${AnalyticsControllerImpl2::class.simpleName}: onEvent($event)")
        }
        // Locking on events makes concurrent track calls add one event at a time.
        synchronized(events) {
            events.onNext(event)
        }
    }

}
