package app.consent.sync

import android.annotation.SuppressLint
import builders.SyncRequestBuilders
import callbacks.LatCallbacks
import callbacks.SourceCallbacks
import com.lorrafen.ads.AdsCallbacks
import consent.ConsentProvider
import converters.SourceConverters
import datasource.ConsentDataSources
import datasource.SourceMappers
import datasource.SourceReaders
import datasource.StateFilters
import datasource.StateReaders
import eventlog.SyncEventLog
import filters.SourceFilters
import gdpr.GdprCallbacks
import gdpr.GdprConsentSettings
import handlers.ConsentProviderHandlers
import hooks.StateHooks
import io.reactivex.Observable
import lat.LatProvider
import listeners.ProviderListeners
import loaders.SourceLoaders
import mappers.LatMappers
import observers.ConsentObservers
import reactions.SourceReactions
import readers.ConsentReaders
import request.SyncRequests
import app.session.SessionTracker
import syncsettings.SyncSettingsProvider
import tracker.AnalyticsTracker
import transforms.ProviderTransforms
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asObservable

internal class SyncManager(
    val settings: SyncSettings,
    val gdprConsentSettings: GdprConsentSettings,
    val latProvider: LatProvider,
    val consentProvider: ConsentProvider,
    val dataSources: ConsentDataSources,
    val sessionTracker: SessionTracker,
    syncSettings: SyncSettingsProvider,
    val analyticsTracker: AnalyticsTracker,
    val eventSink: SyncEventSink,
    val eventLog: SyncEventLog,
) {

    /**
     * The whole pipeline is wired once, at construction, and the value returned by the last call
     * is not kept.
     */
    init {
        // consent data changes
        val triggerForConsentDataChange = dataSources.observeChanges().skip(1).distinctUntilChanged()
            .doOnNext(GdprCallbacks(1))
            .map(androidx.room.m_2(2))

        // Fires only for session state 101 while a sync is still required, mapped to Unit.
        val triggerForSessionStart = UnitMapFlow(
            SyncSessionFilterFlow(sessionTracker.getStateFlow(), this).onEach(SessionStartSyncCoroutine())
        ).asObservable()

        val consentProviderUpdates = consentProvider.updates.doOnNext(ConsentProviderHandlers(this, 10))

        val latChanges = latProvider.changes.skip(1).filter(androidx.room.e(this, 9)).distinctUntilChanged()
            .doOnNext(LatCallbacks(3))
            .map(LatMappers(3))

        val consentProviderChanges = consentProvider.changes.skip(1).distinctUntilChanged()
            .doOnNext(ProviderListeners(2))
            .map(ProviderTransforms(1))

        val firstSourceChanges = dataSources.firstSource.changes.startWith(Unit).map(ConsentReaders(this, 2))
            .distinctUntilChanged().skip(1)
            .doOnNext(ConsentObservers(4))
            .map(SourceMappers(4))

        val secondSourceChanges = dataSources.secondSource.changes.startWith(Unit).map(SourceReaders(this, 6))
            .distinctUntilChanged().skip(1)
            .filter(SourceFilters(4))
            .doOnNext(SourceReactions(1))
            .map(com.renlarix.sdk.SelectorFunction(2))

        val fifthSourceChanges = dataSources.fifthSource.changes.startWith(Unit).map(StateReaders(this, 5))
            .distinctUntilChanged().skip(1)
            .filter(StateFilters(4))
            .doOnNext(StateHooks(3))
            .map(AdsCallbacks(3))

        val ccpaChanges = dataSources.ccpaSource.changes.startWith(Unit).map(CcpaStateReader(this))
            .distinctUntilChanged().skip(1)
            .filter(androidx.room.m_2(1))
            .doOnNext(CcpaConsentChangeLogger())
            .map(androidx.room.q_2(3))

        val fourthSourceChanges = dataSources.fourthSource.changes.startWith(Unit).map(SourceLoaders(this, 6))
            .distinctUntilChanged().skip(1)
            .filter(com.renlarix.sdk.SelectorFunction(1))
            .doOnNext(SourceCallbacks(3))
            .map(SourceConverters(1))

        // Merges the eight consent change streams from one list, with no limit on how many run at
        // once.
        val consentChanges = Observable.merge(
            listOf(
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

        // Three kinds of trigger feed the sync: consent data changes, session start and consent
        // changes.
        val syncTriggers = Observable.merge(
            triggerForConsentDataChange,
            triggerForSessionStart,
            consentChanges.doOnNext(AdsCallbacks(2))
        )
            .debounce(1000L, TimeUnit.MILLISECONDS)

        val syncRequests = syncTriggers.map(SyncRequestBuilders(this, 5))
        // Consecutive requests go through SyncStateComparator before conversion, so an equal
        // request still passes while a sync is required.
        val syncRequestDtos = SyncRequests.toDto(syncRequests.distinctUntilChanged(SyncStateComparator(this)))

        syncRequestDtos.flatMapMaybe(SyncRequestSender(this, syncSettings)).subscribe()
    }

    companion object {

        /**
         * Z prints the zone offset as +hhmm, for example +0000, in the default time zone.
         * Locale.US keeps the digits ASCII whatever the device locale. A new formatter is made on
         * each call because SimpleDateFormat is not thread-safe.
         */
        @JvmStatic
        @SuppressLint("SimpleDateFormat")
        fun formatTimestamp(value: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(value)

    }

}
