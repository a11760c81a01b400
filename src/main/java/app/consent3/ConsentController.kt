/*
 * Wires consent state into long-lived Rx chains when it is constructed. It first repairs an
 * accepted consent whose stored timestamp or vendor list version is missing, then combines consent
 * screen results with vendor list version changes. For every screen other than the ads consent
 * screen it reloads the vendor list and hands the result to the main thread. It also follows store
 * change events, a region that is still unknown, region version updates and the ads partner list.
 * All of this work runs on the computation scheduler.
 */
package app.consent3

import actions.ActionsCallbacks
import adsconsent.AdsConsent
import app.analytics2.AnalyticsListMapper
import actions.ActionsFunctions
import app.callbacks.MultiActionLambda
import app.selection.SelectionFactory
import app.selection.VendorListProviderImpl
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import consent.impl.ConsentManager2
import consentlog.ConsentLog
import handlers.RegionHandlers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.runBlocking
import region.Region
import region.RegionManager

class ConsentController internal constructor(
    manager: ConsentManager2,
    val store: GdprConsentManagerImpl,
    val regionManager: RegionManager,
    internal val vendorListProvider: VendorListProviderImpl
) {
    val selectionFactory = SelectionFactory
    val vendorIds: Set<Int> = setOf(2878)

    init {
        val scheduler: Scheduler = Schedulers.computation()
        val status = store.getState()

        // Accepted consent is expected to carry both a last-modified timestamp and a vendor list
        // version; if either is unset, the repair below runs.
        if (status == GdprConsentState.ACCEPTED &&
            (!store.settings.lastModifiedTimestamp.isSet() || !store.settings.vendorListStateInfoVersion.isSet())
        ) {
            val log = ConsentLog.log
            if (log.enabled) {
                log.delegate.log(Level.FINE, "Wrong consent state detected: running a fix")
            }
            // Loads the vendor list; the result feeds the repair below.
            val vendorList = vendorListProvider.getVendorList()
            vendorList
                .map { MiscActionFunction(0)(it) as Optional<*> }
                .onErrorReturn { None }
                .doOnSuccess { com.renlarix.sdk.TaskFunction(this, 2)(it) }
                .subscribeOn(scheduler).subscribe()
        }

        val requests = manager.resultSubject
        // combineLatest emits only after both the screen results and the vendor list version have
        // produced a value, and then again on every change to either.
        val combined = Observable.combineLatest(
            requests,
            vendorListProvider.settings.vendorListVersion.asObservable(),
            StateCombiner()
        )
        // ResultMapper kind 0 drops SHOW_ADS_CONSENT and keeps every other screen.
        val filtered = combined.filter { ResultMapper(0)(it) as Boolean }
        // Each remaining emission triggers a fresh vendor list load, and load errors arrive as
        // None instead of failing the stream.
        val consentRequests = filtered.flatMapSingle { ActionHandler(this, 0)(it) as Single<*> }
        // Subscribed on the shared scheduler, like every other chain in this constructor; the
        // migration runs on the main thread, where the user's choices are stored, so that it never
        // runs between the reading and the writing of one.
        consentRequests.observeOn(AndroidSchedulers.mainThread()).doOnNext { MultiActionLambda(this, 2)(it) }
            .subscribeOn(scheduler)
            .subscribe()

        val statusChanges = store.changeEvents.filter {
            app.ads.spenttime.TrackerCallbackDispatcher(this, 5)(it) as Boolean
        }
        statusChanges.doOnNext { ConsentEventFunction(this, 0)(it) }.subscribeOn(scheduler)
            .subscribe()

        // The region listener is only set up while the region is unknown, and it reacts once, to
        // the first update that passes the filter.
        if (regionManager.region == Region.UNKNOWN) {
            val regionUpdates = regionManager.updates.filter(RegionHandlers())
            regionUpdates.firstOrError().doOnSuccess { RegionCallbacks(this)(it) }
                .subscribeOn(scheduler).subscribe()
        }

        val regionChanges = regionManager.versionUpdates.asObservable().filter(ActionsFunctions())
        regionChanges.doOnNext { ActionsCallbacks(this)(it) }.subscribeOn(scheduler)
            .subscribe()
    }

    val consentSettings: GdprConsentManagerImpl
        get() = store

    val purposeFilter = AnalyticsListMapper

    val agapManager = manager.consentStorage

    /**
     * runBlocking blocks the calling thread until the stored partner list has been read, then
     * returns its partner ids.
     */
    val allowedCodes: List<Int>
        get() = runBlocking { agapManager.source.getAgapList().map { it.partnerId } }

    /**
     * Kotlin runs this block after the first init block and after purposeFilter and agapManager
     * are assigned, so those fields are set by this point, but not when the first block runs.
     */
    init {
        // The ads partner list: stored partner consents follow it (ConsentMigrationFunction kind 4).
        Single.fromCallable { AdsConsent.partnerEntries() }
            .doOnSuccess { consent.impl.ConsentMigrationFunction(this, 4)(it) }
            .subscribeOn(Schedulers.computation()).subscribe()
    }
}
