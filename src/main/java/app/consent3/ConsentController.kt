package app.consent3

import app.selection.SelectionFactory
import app.selection.VendorListProvider
import consentevents.ConsentEvent
import consentevents.VendorListEvent
import consentlog.ConsentLog
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import ok.SignalEvent

/**
 * The constructor starts every subscription below, so creating an instance has side effects.
 */
class ConsentController(
    val store: GdprConsentManagerImpl,
    val vendorListProvider: VendorListProvider
) {
    val selectionFactory = SelectionFactory

    init {
        val scheduler: Scheduler = Schedulers.computation()
        val status = store.getState()

        // An ACCEPTED status without an accepted timestamp or version is treated as inconsistent
        // and repaired once at startup.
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
                .map<ConsentEvent> { VendorListEvent(it) }
                .onErrorReturn { SignalEvent }
                .doOnSuccess { com.renlarix.sdk.TaskFunction(this, 2)(it) }
                .subscribeOn(scheduler).subscribe()
        }
    }

    val consentSettings: GdprConsentManagerImpl
        get() = consent.impl.ConsentManager.getInstance().component.gdprManager
}
