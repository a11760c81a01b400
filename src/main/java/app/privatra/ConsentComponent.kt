package app.privatra

import android.content.Context
import analytics.EventTracker
import analytics2.Analytics
import app.agap.AgapListProvider
import app.consent.state.ConsentProviders
import app.consent.state.EventParamsProvider
import app.consent.sync.SyncManager
import app.consent3.ConsentController
import app.consent3.GdprConsentManagerImpl
import app.lifecycle.application.ApplicationTracker
import app.locale.LocaleProvider
import app.session.SessionTracker
import app.version.ApkVersionProvider
import clock.Clock
import com.google.gson.Gson
import connectivity.ConnectionManager
import consent.ConsentProvider
import consent.agap.AgapConsentManagerImpl
import consent.impl.ConsentManager
import consent.impl.ConsentManager2
import consent.lat.LatProviderImpl
import consent4.ConsentRepository
import datasource.ConsentDataSource
import datasource.ConsentDataSources
import datasource.SyncConsentReader
import enumcodec.EnumPreferenceStore
import eventlog.SyncEventLog
import eventparams.EventPropertyProvider
import app.config3.EventParams
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import lifecycle.activity.ActivityTracker
import observer.ConfigObserver
import region.RegionManager
import syncsettings.SyncSettingsProvider
import resources.ResourceProvider
import app.selection.VendorListDependencies
import app.selection.VendorListProviderImpl
import app.selection.VendorListCallbackFactory

/**
 * Makes the consent stores, providers and managers once, for the [ConsentManager] that holds it.
 */
class ConsentComponent(
    context: Context,
    val consent: ConsentManager,
    connectivity: ConnectionManager,
    applicationTracker: ApplicationTracker,
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
) {
    val repository = ConsentRepository(context, Gson())

    val regionManager = RegionManager(context, connectivity)

    init {
        // Each region is passed on to the e-privacy consent, which is asked for in the EU.
        regionManager.updates.subscribe { VendorListCallbackFactory(repository.privacyConsent, 2)(it) }
    }

    val latProvider = LatProviderImpl(applicationTracker, repository.lat, events.EventTracker(context))

    val gdprManager = GdprConsentManagerImpl(repository.gdprConsent, Clock())

    val easyConsent = EnumPreferenceStore(repository.easyConsent, Clock())

    val agapManager = AgapConsentManagerImpl(
        Clock(),
        repository.agapConsent,
        repository.gdprConsent,
        AgapListProvider(context, repository.agapConsent),
        ApkVersionProvider(),
        LocaleProvider()
    )

    private val eventTracker = tracking.EventTracker.get(context)

    val controller = ConsentManager2(
        repository.consentPrefs,
        ConsentProviders(
            EventParamsProvider { mapOf("advertising_id" to (eventTracker.advertisingIdRequest().onErrorReturnItem("").blockingGet())) },
            EventParamsProvider { mapOf("installation_id" to eventTracker.installationIdStream.blockingFirst()) },
            EventParamsProvider { mapOf("lat" to latProvider.getState().value.isEnabled.toString()) },
        ),
        EventTracker(),
        easyConsent,
        gdprManager,
        repository.ccpaConsent,
        repository.privacyConsent,
        agapManager,
        regionManager,
        latProvider,
        sessionTracker,
        activityTracker,
        consent,
        connectivity,
    )

    val consentManager2: ConsentManager2
        get() = controller

    /**
     * Sends the consent values to the server after each change (`POST /api/v3/applies`).
     */
    internal val syncManager = SyncManager(
        repository.sync,
        repository.gdprConsent,
        latProvider,
        object : ConsentProvider {
            override val updates: Observable<Unit> = easyConsent.changeEvents
            override val changes: Observable<*> = repository.easyConsent.state.asObservable()
        },
        ConsentDataSources(
            SyncConsentReader(gdprManager, repository.ccpaConsent, latProvider),
            ConsentDataSource(gdprManager.changeEvents) { gdprManager.getState() },
            ConsentDataSource(easyConsent.changeEvents) { easyConsent.getState() },
            ConsentDataSource(agapManager.changeEvents) { agapManager.getState() },
            ConsentDataSource(repository.privacyConsent.updates) { repository.privacyConsent.currentState() },
            repository.ccpaConsent
        ),
        sessionTracker,
        SyncSettingsProvider(context, eventTracker),
        Analytics,
        Analytics,
        SyncEventLog(EventParams()),
    )

    val publisher
        get() = consent.publisher

    /**
     * The consent module reads nothing of the remote config.
     */
    fun getConsentInfoProvider(): ConfigObserver = ConfigObserver { }

    /**
     * Each change of the IAB TCF consent string: the config is asked for again with it.
     */
    fun getIabTCFUpdater(): Flow<Unit> =
        repository.gdprConsent.tcString.asObservable().skip(1).distinctUntilChanged().map { }.asFlow()

    val resources: ResourceProvider = object : ResourceProvider {
        override fun getString(resId: Int): String = context.getString(resId)
    }

    internal val vendorListProvider = VendorListProviderImpl(
        Observable.never<Unit>(),
        repository.gdprConsent,
        repository.gdprConsent,
        repository.privacyConsent,
        context,
        regionManager,
        VendorListDependencies(context, connectivity),
    )

    /**
     * Repairs a stored GDPR choice that lacks its time or vendor list state.
     */
    val consentController = ConsentController(controller, gdprManager, regionManager, vendorListProvider)

    /**
     * Fills consent events with the installation id and the LAT state.
     */
    val consentEventInfo: EventPropertyProvider = object : EventPropertyProvider {
        override fun fill(builder: com.lorrafen.analytics.event.Event.Builder) {
            controller.advertisingIds.appIdProvider.fillParams(builder)
            controller.advertisingIds.latStateProvider.fillParams(builder)
        }
    }

    companion object {
        @JvmStatic
        fun get(context: Context): ConsentComponent = ConsentManager.get(context).component
    }
}
