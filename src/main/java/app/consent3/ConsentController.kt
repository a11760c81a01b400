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
        val scheduler: hu.r_2 = hv.a_2.b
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
            wu.g(
                wu.o_2(
                    wu.m_2(vendorList, MapperWrapper(VendorListMappers(0), 7)),
                    androidx.compose.foundation.a_2(),
                    null
                ),
                ConsumerWrapper(com.renlarix.sdk.TaskFunction(this, 2), 0)
            ).h(scheduler).e()
        }

        val requests = manager.requests.observe()
        // Each consent request is combined with the latest vendor list updates through
        // StateCombiner.
        val combined = hu.n_2.g(
            requests,
            vu.r_2(vendorListRepository.updates),
            CombinerWrapper(StateCombiner(), 9)
        )
        // The predicate is ResultMapper(0), which casts each element to ConsentAction.
        val filtered = vu.k_2(combined, androidx.core.view.b0_2(ResultMapper(0), 16))
        val consentRequests = RxUtils.prepare(
            vu.o_2(filtered, com.applovin.impl.sdk.ad.e(ActionHandler(this, 0), 8))
        )
        // Subscribed on the shared scheduler, like every other chain in this constructor.
        vu.g(consentRequests, ConsumerAdapter(ControllerActions(this, 2), 1), ou.a_2.d, ou.a_2.c)
            .u(scheduler)
            .q()

        // Consent status change events are filtered before ControllerCallbacks sees them.
        val statusChanges = tu.g(
            store.events.changed,
            com.applovin.impl.sdk.ad.h(androidx.room.support.b_2(this, 5), 8)
        )
        tu.j(tu.i(statusChanges, ListenerAdapter(ControllerCallbacks(this, 4), 1), ou.a_2.d), scheduler)
            .b(tu.b_2(ou.a_2.d, ou.a_2.e, ou.a_2.c))

        // Region updates are watched only if the region was UNKNOWN at construction; a known
        // region skips this subscription.
        if (regionManager.getRegionState() == RegionState.UNKNOWN) {
            val regionUpdates = vu.k_2(
                regionManager.regionUpdates,
                androidx.compose.ui.graphics.colorspace.b_2(RegionHandlers(this, 5), 8)
            )
            wu.g(vu.i(regionUpdates), ActionAdapter(RegionCallbacks(this, 0), 3)).h(scheduler).e()
        }

        // Region update events are subscribed to regardless of the region state above.
        val regionChanges = tu.g(regionManager.events.updated, ActionsPredicate(ActionsFunctions(this, 4), 8))
        tu.j(tu.i(regionChanges, ObserverAdapter(ActionsCallbacks(this, 5), 1), ou.a_2.d), scheduler)
            .b(tu.b_2(ou.a_2.d, ou.a_2.e, ou.a_2.c))
    }
}
