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
        val emptyConsumer = ou.a_2.d
        val emptyAction = ou.a_2.c

        // consent data changes
        val triggerForConsentDataChange = vu.v_2(
            vu.g(vu.g0_2(dataSources.observeChanges()).j(), GdprCallbacks(1), emptyConsumer, emptyAction),
            androidx.room.m_2(2)
        )

        // Fires only for session state 101 while a sync is still required, mapped to Unit.
        val triggerForSessionStart = rw.k_2.b(
            UnitMapFlow(
                nw.e1(SessionStartSyncCoroutine(), SyncSessionFilterFlow(sessionTracker.stateFlow(), this))
            )
        )

        val consentProviderUpdates = vu.g(
            consentProvider.updates, ConsentProviderHandlers(this, 10), emptyConsumer, emptyAction
        )

        val latChanges = vu.v_2(
            vu.g(
                vu.k_2(vu.g0_2(latProvider.changes), androidx.room.e(this, 9)).j(),
                LatCallbacks(3), emptyConsumer, emptyAction
            ),
            LatMappers(3)
        )

        val consentProviderChanges = vu.v_2(
            vu.g(vu.g0_2(consentProvider.changes).j(), ProviderListeners(2), emptyConsumer, emptyAction),
            ProviderTransforms(1)
        )

        val firstSourceChanges = vu.v_2(
            vu.g(
                vu.g0_2(vu.v_2(dataSources.firstSource.changes.p(Unit), ConsentReaders(this, 2)).j()),
                ConsentObservers(4), emptyConsumer, emptyAction
            ),
            SourceMappers(4)
        )

        val secondSourceChanges = vu.v_2(
            vu.g(
                vu.k_2(
                    vu.g0_2(vu.v_2(dataSources.secondSource.changes.p(Unit), SourceReaders(this, 6)).j()),
                    SourceFilters(4)
                ),
                SourceReactions(1), emptyConsumer, emptyAction
            ),
            com.renlarix.sdk.SelectorFunction(2)
        )

        val fifthSourceChanges = vu.v_2(
            vu.g(
                vu.k_2(
                    vu.g0_2(vu.v_2(dataSources.fifthSource.changes.p(Unit), StateReaders(this, 5)).j()),
                    StateFilters(4)
                ),
                StateHooks(3), emptyConsumer, emptyAction
            ),
            AdsCallbacks(3)
        )

        val ccpaChanges = vu.v_2(
            vu.g(
                vu.k_2(
                    vu.g0_2(vu.v_2(dataSources.ccpaSource.changes.p(Unit), CcpaStateReader(this)).j()),
                    androidx.room.m_2(1)
                ),
                CcpaConsentChangeLogger(), emptyConsumer, emptyAction
            ),
            androidx.room.q_2(3)
        )

        val fourthSourceChanges = vu.v_2(
            vu.g(
                vu.k_2(
                    vu.g0_2(vu.v_2(dataSources.fourthSource.changes.p(Unit), SourceLoaders(this, 6)).j()),
                    com.renlarix.sdk.SelectorFunction(1)
                ),
                SourceCallbacks(3), emptyConsumer, emptyAction
            ),
            SourceConverters(1)
        )

        val identity = ou.a_2.a
        // Joins the eight consent change streams from one list, with the identity mapper and
        // Int.MAX_VALUE passed as the limit.
        val consentChanges = hu.n_2.m(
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
        ).k(identity, Int.MAX_VALUE)

        // Three kinds of trigger feed the sync: consent data changes, session start and consent
        // changes.
        val syncTriggers = hu.n_2.l(
            triggerForConsentDataChange,
            triggerForSessionStart,
            vu.g(consentChanges, AdsCallbacks(2), emptyConsumer, emptyAction)
        )
            .k(identity, 3)
            .i(1000L, TimeUnit.MILLISECONDS)

        val syncRequests = vu.v_2(syncTriggers, SyncRequestBuilders(this, 5))
        // Consecutive requests go through SyncStateComparator before conversion, so an equal
        // request still passes while a sync is required.
        val syncRequestDtos = SyncRequests.toDto(vu.f(syncRequests, SyncStateComparator(this)))

        vu.n_2(syncRequestDtos, SyncRequestSender(this, syncSettings)).q()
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
