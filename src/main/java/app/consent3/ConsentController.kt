package app.consent3

import consent.impl.ActionAdapter
import actions.ActionsCallbacks
import actions.ActionsFunctions
import actions.ActionsPredicate
import adsconsent.AdsConsent
import analytics.ConsumerAdapter
import callbacks.ControllerActions
import common.RxUtils
import consentflow.CombinerWrapper
import consentflow.ConsentManager
import consentflow.ControllerCallbacks
import consentflow.MapperWrapper
import consentlog.ConsentLog
import encoding.ConsentEncoder
import handlers.RegionHandlers
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import listeners.ListenerAdapter
import observers.ObserverAdapter
import region.RegionManager
import region.RegionState
import storage.ConsentPreferences
import vendors.VendorListLoader
import vendors.VendorsRegistry

/**
 * The constructor starts every subscription below, so creating an instance has side effects.
 */
class ConsentController(
    manager: ConsentManager,
    val store: ConsentStore,
    val adsConsent: AdsConsent,
    val regionManager: RegionManager
) {
    val vendorsRegistry: VendorsRegistry = VendorsRegistry
    val consentEncoder: ConsentEncoder = ConsentEncoder
    val consentPreferences: ConsentPreferences = ConsentPreferences
    /**
     * This set is fixed at construction.
     */
    val vendorIds: Set<Int> = setOf(2878)

    init {
        val scheduler: Scheduler = Schedulers.computation()
        val status = store.getConsentStatus()
        val vendorListRepository = store.vendorListRepository

        // An ACCEPTED status without an accepted timestamp or version is treated as inconsistent
        // and repaired once at startup.
        if (status == ConsentState.ACCEPTED &&
            (store.getAcceptedTimestamp() == null || store.getAcceptedVersion() == null)
        ) {
            val log = ConsentLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "Wrong consent state detected: running a fix")
            }
            // Loads the vendor list from the repository; the result feeds the repair chain below.
            val vendorList = VendorListLoader.Defaults.load(vendorListRepository, null, 13)
            vendorList
                .map(MapperWrapper(VendorListMappers(0), 7))
                .onErrorReturn(androidx.compose.foundation.a_2())
                .doOnSuccess(ConsumerWrapper(com.renlarix.sdk.TaskFunction(this, 2), 0))
                .subscribeOn(scheduler).subscribe()
        }

        val requests = manager.requests.observe()
        // Each consent request is combined with the latest vendor list updates through
        // StateCombiner.
        val combined = Observable.combineLatest(
            requests,
            vendorListRepository.updates.toObservable(),
            CombinerWrapper(StateCombiner(), 9)
        )
        // The predicate is ResultMapper(0), which casts each element to ConsentAction.
        val filtered = combined.filter(androidx.core.view.b0_2(ResultMapper(0), 16))
        val consentRequests = RxUtils.prepare(
            filtered.flatMapSingle(com.applovin.impl.sdk.ad.e(ActionHandler(this, 0), 8))
        )
        // Subscribed on the shared scheduler, like every other chain in this constructor.
        consentRequests.doOnNext(ConsumerAdapter(ControllerActions(this, 2), 1))
            .subscribeOn(scheduler)
            .subscribe()

        // Consent status change events are mapped before ControllerCallbacks sees them.
        val statusChanges = store.events.changed.map(
            com.applovin.impl.sdk.ad.h(androidx.room.support.b_2(this, 5), 8)
        )
        statusChanges.doOnSuccess(ListenerAdapter(ControllerCallbacks(this, 4), 1)).subscribeOn(scheduler)
            .subscribe()

        // Region updates are watched only if the region was UNKNOWN at construction; a known
        // region skips this subscription.
        if (regionManager.getRegionState() == RegionState.UNKNOWN) {
            val regionUpdates = regionManager.regionUpdates.filter(
                androidx.compose.ui.graphics.colorspace.b_2(RegionHandlers(this, 5), 8)
            )
            regionUpdates.firstOrError().doOnSuccess(ActionAdapter(RegionCallbacks(this, 0), 3))
                .subscribeOn(scheduler).subscribe()
        }

        // Region update events are subscribed to regardless of the region state above.
        val regionChanges = regionManager.events.updated.map(ActionsPredicate(ActionsFunctions(this, 4), 8))
        regionChanges.doOnSuccess(ObserverAdapter(ActionsCallbacks(this, 5), 1)).subscribeOn(scheduler)
            .subscribe()
    }

    val consentSettings: GdprConsentManagerImpl
        get() = consent.impl.ConsentManager.getInstance().component.gdprManager
}
