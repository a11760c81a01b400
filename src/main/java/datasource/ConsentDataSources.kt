package datasource

import app.consent3.GdprConsentManagerImpl
import ccpa.CcpaStateProvider
import consent.lat.LatStateSource
import io.reactivex.Observable
import request.SyncRequest

/**
 * One consent value the sync follows: [changes] signals each change, [current] reads it.
 */
class ConsentDataSource<T>(val changes: Observable<Unit>, private val reader: () -> T) {
    fun current(): T = reader()
}

/**
 * Reads the consent values the sync sends.
 */
class SyncConsentReader internal constructor(
    val gdpr: GdprConsentManagerImpl,
    private val ccpa: CcpaStateProvider,
    private val lat: LatStateSource
) {
    fun getConsent(): SyncRequest =
        SyncRequest(gdpr.getState(), gdpr.settings.tcString.get(), ccpa.current(), lat.getState().value.isEnabled)
}

/**
 * The consent stores the sync watches.
 */
class ConsentDataSources(
    val consent: SyncConsentReader,
    val firstSource: ConsentDataSource<*>,
    val secondSource: ConsentDataSource<*>,
    val fourthSource: ConsentDataSource<*>,
    val fifthSource: ConsentDataSource<*>,
    val ccpaSource: CcpaStateProvider
) {
    /**
     * The consent values now and after each change of a source.
     */
    fun observeChanges(): Observable<SyncRequest> =
        Observable.merge(
            listOf(firstSource.changes, secondSource.changes, fourthSource.changes, fifthSource.changes, ccpaSource.updates)
        ).startWith(Unit).map { consent.getConsent() }
}
