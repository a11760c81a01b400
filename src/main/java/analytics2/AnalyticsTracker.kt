/*
 * Builds the analytics stack once from a Context and exposes it through the tracker interfaces.
 * The init block gathers shared singletons, creates the event-info, server-event and event-count
 * components, sets device_type and installer as global params, and passes everything to
 * AnalyticsControllerImpl2, while a SessionEventManager is wired from lifecycle trackers. The
 * overridden members delegate to that controller.
 */
package analytics2

import analytics.environment.WebViewInfoProvider
import analytics.session.SessionEventLogger
import analytics.session.SessionEventManager
import android.app.Application
import android.content.Context
import app.lifecycle.LifecycleComponent
import app.prediction.PredictedEventTracker
import config.ConfigProvider
import repository.SessionRepository
import storage.StorageProvider
import androidx.room.Room
import app.lifecycle.time.TimeProvider
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import com.lorrafen.fcm.FcmManager
import connectivity.ConnectionManager
import consent.impl.ConsentManager
import app.analytics.controller.AnalyticsControllerImpl2
import analytics.eventinfo.EventInfoConfigManager
import eventcount.CountStore
import eventcount.EventCounter
import analytics.settings.EventInfoStore
import app.environment.DeviceInfo
import app.config2.ConfigManager
import serverevents.ServerEventsManager
import singleton.InstanceFactory
import clock.Clock
import tracking.EventTracker as TrackingEventTracker

class AnalyticsTracker(context: Context) : EventTracker, MlAnalyticsApi, ExtraParamsApi {

    val tracker: AnalyticsControllerImpl2

    val sessionEventManager: SessionEventManager

    init {
        val analytics = Analytics
        val configManager = ConfigManager.instance
        val consentManager = ConsentManager.getInstance()
        val eventTracker = TrackingEventTracker.getInstance()
        val fcmManager = FcmManager.getInstance()
        val dataRegistry = DeviceInfo.getInstance()
        val connectionManager = ConnectionManager.getInstance(context)
        val eventInfoStore = EventInfoStore(context)
        val eventInfoConfigManager = EventInfoConfigManager(
            context,
            dataRegistry.sessionTracker,
            eventTracker,
            eventInfoStore,
            connectionManager
        )
        // The same sessionTracker goes to EventInfoConfigManager, ServerEventsManager and
        // SessionEventManager.
        val deviceInfo = dataRegistry.sessionTracker
        val serverEventsManager = ServerEventsManager(
            context,
            connectionManager,
            consentManager,
            deviceInfo,
            eventTracker
        )
        val timeSource = Clock()
        // The resource id is resolved through the context, and the string becomes the device_type
        // global param.
        val deviceType = "${context.getString(2131951732)}"
        val globalParams = analytics.globalParams
        globalParams.putString("device_type", deviceType)
        // installer holds the string form of dataRegistry.store.
        globalParams.putString("installer", dataRegistry.store.toString())
        // Event counts persist in a Room database named easy_analytics_events_count.db, with a
        // TimeProvider for timing.
        val eventCounter = EventCounter(
            configManager,
            eventInfoConfigManager,
            CountStore(
                Room.databaseBuilder(
                    context,
                    EventsCountDatabase::class.java,
                    "easy_analytics_events_count.db"
                )
                    .build().eventCountDao(),
                TimeProvider()
            )
        )
        tracker = AnalyticsControllerImpl2(
            context,
            configManager,
            consentManager,
            eventTracker,
            fcmManager,
            eventInfoConfigManager,
            serverEventsManager,
            timeSource,
            eventCounter
        )
        // The application context is cast to Application for the web-view and prediction
        // providers, and the cast throws if it is not one.
        val app = context.applicationContext as Application
        // Session events combine a logger built from config, storage, web-view, repository and
        // prediction providers with the activity and relay trackers from LifecycleComponent.
        sessionEventManager = SessionEventManager(
            SessionEventLogger(
                ConfigProvider(configManager),
                StorageProvider(context),
                WebViewInfoProvider(app),
                SessionRepository(context),
                PredictedEventTracker(app)
            ),
            LifecycleComponent.getInstance().params.activityTracker,
            dataRegistry.sessionTracker,
            LifecycleComponent.getInstance().params.relayTracker
        )
    }

    override fun track(event: Event) {
        tracker.track(event)
    }

    override val serviceParams
        get() = tracker.serviceParams

    override suspend fun loadEvents() = tracker.eventCounter.loadEvents()

    /**
     * The companion is an InstanceFactory built from the constructor reference, so instances can
     * be requested through it with a Context.
     */
    companion object : InstanceFactory<AnalyticsTracker, Context>(::AnalyticsTracker)
}
