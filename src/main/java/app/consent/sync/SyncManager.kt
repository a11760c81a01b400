/*
 * Builds, at construction, one reactive pipeline that turns consent-related changes into sync
 * requests. Change streams from the data sources, the consent provider, the LAT state and session
 * starts are merged, debounced, mapped to the current consent, deduplicated and passed to
 * SyncRequestSender. The shared observeShouldSync flag ties the stages together: session starts
 * pass only while it is set, identical requests are dropped only while it is clear, and sending
 * clears it. The manager also exposes its dependencies to these helper classes and keeps a GPP
 * state built from the GDPR settings.
 */
package app.consent.sync

import android.annotation.SuppressLint
import analytics2.EventSender
import analytics2.EventTracker
import app.consent3.GdprConsentSettings
import consent.ConsentProvider
import consent.lat.LatStateSource
import datasource.ConsentDataSources
import eventlog.SyncEventLog
import gpp.GppState
import io.reactivex.Observable
import request.SyncRequests
import app.session.SessionTracker
import syncsettings.SyncSettingsProvider
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asObservable

internal class SyncManager(
    val settings: ShouldSyncProvider,
    val gdprConsentSettings: GdprConsentSettings,
    internal val latProvider: LatStateSource,
    val consentProvider: ConsentProvider,
    val dataSources: ConsentDataSources,
    val sessionTracker: SessionTracker,
    val syncSettings: SyncSettingsProvider,
    val analyticsTracker: EventTracker,
    val eventSink: EventSender,
    val eventLog: SyncEventLog,
) {

    /** The IAB GPP strings of the sync's answers. */
    val gppState = GppState(gdprConsentSettings)

    /**
     * Most change streams drop their first value, so only later changes trigger a sync, and they
     * are mapped to Unit because only the moment of change matters; consentProviderUpdates is not
     * skipped, so each of its updates triggers.
     */
    init {
        // consent data changes
        val triggerForConsentDataChange = dataSources.observeChanges().skip(1).distinctUntilChanged()
            .doOnNext(SyncChangeLogger("consent data"))
            .map { Unit }

        val triggerForSessionStart = UnitMapFlow(
            SyncSessionFilterFlow(sessionTracker.getStateFlow(), this).onEach(SessionStartSyncCoroutine())
        ).asObservable()

        val consentProviderUpdates = consentProvider.updates.doOnNext(SyncChangeLogger("consent given"))

        // The first LAT emission is dropped, and so is any marked initial; after that only changes
        // of isEnabled pass, e.g. true, true, false passes true and then false.
        val latChanges = latProvider.getState().asObservable().skip(1).filter { !it.initial }.map { it.isEnabled }.distinctUntilChanged()
            .doOnNext(SyncChangeLogger("lat"))
            .map { Unit }

        val consentProviderChanges = consentProvider.changes.skip(1).distinctUntilChanged()
            .doOnNext(SyncChangeLogger("consent"))
            .map { Unit }

        // startWith(Unit) makes the stream read the current value at subscription, a null value
        // becomes Unit so it can be compared, and the skip(1) after distinctUntilChanged drops
        // that baseline, so only a later different value triggers.
        val firstSourceChanges = dataSources.firstSource.changes.startWith(Unit).map { dataSources.firstSource.current() ?: Unit }
            .distinctUntilChanged().skip(1)
            .doOnNext(SyncChangeLogger("first source"))
            .map { Unit }

        // The filter also drops values whose enum, or whose pair's first element, is UNKNOWN, so
        // returning to an unanswered state does not trigger a sync.
        val secondSourceChanges = dataSources.secondSource.changes.startWith(Unit).map { dataSources.secondSource.current() ?: Unit }
            .distinctUntilChanged().skip(1)
            .filter(::isKnown)
            .doOnNext(SyncChangeLogger("second source"))
            .map { Unit }

        val fifthSourceChanges = dataSources.fifthSource.changes.startWith(Unit).map { dataSources.fifthSource.current() ?: Unit }
            .distinctUntilChanged().skip(1)
            .filter(::isKnown)
            .doOnNext(SyncChangeLogger("fifth source"))
            .map { Unit }

        // CCPA state is read through CcpaStateReader on each updates signal, with the same
        // baseline-and-skip pattern, and logged by CcpaConsentChangeLogger.
        val ccpaChanges = dataSources.ccpaSource.updates.startWith(Unit).map(CcpaStateReader(this))
            .distinctUntilChanged().skip(1)
            .filter(::isKnown)
            .doOnNext(CcpaConsentChangeLogger())
            .map { Unit }

        val fourthSourceChanges = dataSources.fourthSource.changes.startWith(Unit).map { dataSources.fourthSource.current() ?: Unit }
            .distinctUntilChanged().skip(1)
            .filter(::isKnown)
            .doOnNext(SyncChangeLogger("fourth source"))
            .map { Unit }

        // Merges the eight consent change streams from one list, with no limit on how many run at
        // once.
        val consentChanges = Observable.merge(
            listOf<Observable<out Any>>(
                consentProviderUpdates,
                latChanges,
                consentProviderChanges,
                firstSourceChanges,
                secondSourceChanges,
                fifthSourceChanges,
                ccpaChanges,
                fourthSourceChanges
            )
        )

        // Session starts, raw data-source changes and consent-state changes all trigger alike;
        // debounce waits for one second of quiet, so three changes 200 ms apart yield one trigger
        // about a second after the last one.
        val syncTriggers = Observable.merge<Any>(
            triggerForConsentDataChange,
            triggerForSessionStart,
            consentChanges.doOnNext(SyncChangeLogger("consent state"))
        )
            .debounce(1000L, TimeUnit.MILLISECONDS)

        // Consent is read when the debounced trigger fires, not when the change happened, so the
        // request reflects the latest state.
        val syncRequests = syncTriggers.map { dataSources.consent.getConsent() }
        // SyncStateComparator drops a request equal to the previous one only while
        // observeShouldSync is false, so a pending forced sync still goes through.
        val syncRequestDtos = SyncRequests.toDto(syncRequests.distinctUntilChanged(SyncStateComparator(this)))

        // Each DTO is sent through SyncRequestSender, whose Maybe turns errors into empty
        // completion, so a failed send does not end the pipeline; subscribing here starts it all
        // as soon as the manager is built.
        syncRequestDtos.flatMapMaybe(SyncRequestSender(this, syncSettings)).subscribe()
    }

    /**
     * A consent value (or the state of a pair) counts once the user has answered: not UNKNOWN.
     */
    private fun isKnown(value: Any): Boolean =
        ((if (value is Pair<*, *>) value.first else value) as? Enum<*>)?.name != "UNKNOWN"

    companion object {

        /**
         * Formats epoch milliseconds in the default time zone with a numeric offset, e.g. 0 in UTC
         * gives 1970-01-01T00:00:00+0000; the fixed locale keeps the output the same whatever the
         * device language.
         */
        @JvmStatic
        @SuppressLint("SimpleDateFormat")
        fun formatTimestamp(value: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(value)

    }

}
