/*
 * Builds the whole event-tracking pipeline in one constructor pass. First it sets up preferences
 * and starts a version migration, then a Room-backed event store, a Gson that can write Bundles,
 * config access and an API factory shared through AnalyticsModule. Four enrichers fill in event
 * parameters and feed an EventController, which is published to AnalyticsModule and exposed as
 * eventController. Impression, batch-send and session-config controllers are built around the same
 * config and tracker but are not kept in fields. The initialized flow is only handed to the
 * controller; this class never sets it.
 */
package analytics.ets2

import android.content.Context
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.room.Room
import analytics3.AnalyticsModule
import analytics.ets.EventSender
import api.DefaultEtsApiFactory
import app.json.GsonHolder
import app.migration.ContextHolder
import app.migration.DispatchFunction
import app.migration.MigrationCompleteHandler
import app.migration.VersionMigration
import com.adjust.sdk.ActivityStateProviderImpl
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.config2.ConfigManager
import configconverter.ConfigConverterRegistry
import connectivity.ConnectionManager
import consent.impl.ConsentManager
import consumers.DeviceInfoEnricher
import consumers.ConfigHolder
import consumers.EventParamsEnricher
import consumers.EventParamsOptimizerEnricher
import consumers.SessionStatsEnricher
import consumers.UserIdentifiersEnricher
import rb.BatchSendController
import control.EtsEventSink
import control.EventController
import control.ImpressionTracker
import control.SessionConfigSendController
import dbmigration.EtsDbMigrations
import zalvatec.ZalvaTecManager
import app.events3.EtsTracker
import eventbatch.BatchCounter
import eventbatch.CountingEventDao
import eventbatch.EventDao
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import prefs.PreferencesFactory
import app.lifecycle.LifecycleComponent
import clock.Clock
import tracking.EventTracker

class EtsInitializer @WorkerThread constructor(
    context: Context,
    appId: String
) {

    // Initialized flag.
    val initialized = MutableStateFlow(false)

    // Event controller.
    val eventController: EtsEventSink

    init {
        val logger = AnalyticsModule.logger

        // The same holder and preferences go to both the migration and its completion handler. The
        // migration runs on the IO scheduler, so init does not wait for it, and later steps may
        // run before it completes.
        val contextHolder = ContextHolder(context)

        // Preferences.
        val preferences = PreferencesFactory.create(context, "com.lorrafen.analytics.ets.SETTINGS")

        // Version migration.
        Completable.fromAction(VersionMigration(preferences, contextHolder))
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { DispatchFunction(0)(it) },
                onComplete = MigrationCompleteHandler(preferences, contextHolder)
            )

        val consentManager = ConsentManager.getInstance()

        // Database.
        val db: EventDao = Room.databaseBuilder(context, EtsDatabase::class.java, "easy_analytics_ets.db")
            .addMigrations(EtsDbMigrations.MIGRATION)
            .build()
            .eventDao()
        // BatchCounter is built on the same DAO it wraps, and only this counting wrapper reaches
        // the tracker.
        val countingEventDao = CountingEventDao(db, BatchCounter(db))

        // The Bundle adapter is needed because event payloads are Bundles that the tracker
        // serializes through GsonHolder.
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, BundleSerializer())
            .create()
        val gsonHolder = GsonHolder(gson)

        // Config.
        val configManager = ZalvaTecManager(
            ConfigManager.instance,
            ConfigConverterRegistry(),
            logger
        )

        // This config holder is used only as the device-info source for DeviceInfoEnricher.
        val deviceInfoProvider = ConfigHolder(context)

        // Api factory, shared through the module.
        val apiFactory = AnalyticsModule.apiFactory ?: DefaultEtsApiFactory(
            context,
            appId,
            ConnectionManager.getInstance(context),
            configManager,
            logger
        ).also { AnalyticsModule.apiFactory = it }
        // apiFactory is reused if AnalyticsModule already has one; otherwise it is created and
        // stored there, so a later initializer keeps the first appId. This separate EventSender
        // goes only to the tracker, while the factory goes to device enrichment and batch sending.
        val api = EventSender(appId, ConnectionManager.getInstance(context))

        // Tracker.
        val tracker = EtsTracker(
            countingEventDao,
            gsonHolder,
            api,
            consentManager,
            logger
        )

        val clock = Clock()

        // Both singletons are read here, so LifecycleComponent and EventTracker must already be
        // set up.
        val sessionTracker = LifecycleComponent.getInstance().params.sessionTracker

        val eventTracker = EventTracker.getInstance()

        val deviceInfoEnricher = DeviceInfoEnricher(apiFactory, deviceInfoProvider)

        val activityStateProvider = ActivityStateProviderImpl(logger = logger)

        val sessionStatsEnricher = SessionStatsEnricher(consentManager, activityStateProvider)

        val userIdentifiersEnricher = UserIdentifiersEnricher()
        val euidManager = eventTracker.euidManager
        // Seeding the current euid means the enricher has a value before any change arrives
        // through the subscriptions below.
        userIdentifiersEnricher.euid = euidManager.euid
        euidManager.preferences.euid.asObservable()
            .subscribeBy(onNext = userIdentifiersEnricher::onEuidChanged)
        eventTracker.userIdPublisher
            .subscribeBy(onNext = userIdentifiersEnricher::onUserIdChanged)

        // Event processing.
        val eventParamsEnrichers = listOf<EventParamsEnricher>(
            deviceInfoEnricher,
            sessionStatsEnricher,
            userIdentifiersEnricher,
            EventParamsOptimizerEnricher(configManager)
        )

        // Gets config, consent, the tracker, the enricher list and the initialized flow. also()
        // stores it in AnalyticsModule before the other controllers are built.
        val eventController = EventController(
            configManager,
            consentManager,
            tracker,
            eventParamsEnrichers,
            logger,
            initialized
        ).also { AnalyticsModule.registerEventController = it }

        // Impression tracking.
        ImpressionTracker(
            configManager,
            eventController,
            tracker,
            logger
        )

        // Batch sending.
        BatchSendController(
            configManager,
            consentManager,
            tracker,
            sessionTracker,
            apiFactory,
            eventTracker,
            logger
        )

        // Session config sending.
        SessionConfigSendController(
            configManager,
            sessionTracker,
            tracker,
            clock,
            logger
        )

        // Logged once the wiring is done, even though the background migration may still be
        // running.
        logger.i { "initialization finished" }

        // Read back from AnalyticsModule, where also() stored the controller, and typed as
        // EtsEventSink.
        this.eventController = AnalyticsModule.registerEventController
    }

}
