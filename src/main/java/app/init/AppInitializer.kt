/*
 * Runs the app's startup sequence once per process, and only in the main process. Trackers are
 * wired in dependency order: the activity tracker, then the session and relay trackers, then the
 * lifecycle component, before config, consent, messaging and analytics. Firebase consent events
 * are filtered and handled on the IO scheduler, and each published user id goes to Crashlytics.
 * The synchronized method and volatile flag make concurrent or repeated calls return early once a
 * run has finished.
 */
package app.init

import android.content.Context

import amazon.AmazonManager

import analytics2.Analytics
import analytics2.AnalyticsTracker

import app.broadcast.IntentDispatcher
import app.common.CommonInfoHolder
import app.common.CommonIntentListener
import app.environment.DeviceInfo
import app.environment.EnvironmentImpl
import app.init2.AppComponent
import app.lifecycle.LifecycleComponent
import app.privatra.ConsentComponent
import app.lifecycle.application.ApplicationTracker
import app.lifecycle.time.TimeProvider
import app.session.SessionTrackerImpl
import app.session.relay.SessionRelayTrackerImpl

import appupdate.AppUpdate

import com.lorrafen.battery.BatteryManager
import app.config2.ConfigManager
import com.lorrafen.config.ConfigModulesApi
import com.lorrafen.fcm.FcmManager

import consent.impl.ConsentManager
import consent.impl.GuardedFunction

import control.Control

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import lifecycle.activity.ActivityTrackerImpl

import tracking.EventTracker

object AppInitializer {

    @Volatile
    var initialized = false

    @Synchronized
    fun initialize(context: Context) {
        // A caller that waited on the lock returns here once another thread has finished the run.
        if (initialized) return

        if (!BaseApplication.processChecker.isMainProcess(context)) return

        // Install a global RxJava error handler unless one is already set
        if (RxJavaPlugins.getErrorHandler() == null) {
            val errorCallback = GuardedFunction(context, 1)
            RxJavaPlugins.setErrorHandler { errorCallback(it) }
        }

        // Init IntentDispatcher
        IntentDispatcher
                .listeners.add(CommonIntentListener())

        // Init lifecycle holders
        EventTracker.get(context)
        // This one activity tracker is shared by the session tracker, the application tracker and
        // the lifecycle component, so they all observe the same activities.
        val activityTracker = ActivityTrackerImpl()
        val sessionTrackerImpl = SessionTrackerImpl(context, activityTracker)
        val sessionRelayTrackerImpl = SessionRelayTrackerImpl(context, sessionTrackerImpl)
        val coroutineFactory = LifecycleComponent.get(
            LifecycleComponent.Params(
                context,
                activityTracker,
                TimeProvider(),
                ApplicationTracker(context, activityTracker),
                sessionTrackerImpl,
                sessionRelayTrackerImpl
            )
        )
        DeviceInfo.get(context)

        // Init config
        val configManager = ConfigManager.get(context) as ConfigModulesApi
        // Needs the config manager, so it runs only after ConfigManager.get.
        sessionRelayTrackerImpl.init(configManager)

        // Init consent component
        val consentManager = ConsentManager.get(context)
        // The consent component supplies the config manager's observer and its TCF updater
        // callback.
        ConsentComponent.get(context).also { consentComponent ->
            configManager.also {
                it.setObserver(consentComponent.getConsentInfoProvider())
                it.addCallback(consentComponent.getIabTCFUpdater())
            }
        }
        // Keeps only consent events whose Firebase partner consent is true; the cast is needed
        // because the function returns Any.
        val firebaseConsentFilter = ConfigFilterFunction(0)
        val firebaseConsents = consentManager.observeEvents()
                .filter { firebaseConsentFilter(it) as Boolean }
        val applicationContext = context.applicationContext
        val consentHandler = androidx.room.e(applicationContext, 6)
        firebaseConsents
                .observeOn(Schedulers.io())
                .subscribe { consentHandler(it) }

        FcmManager.get(context)

        // Init analytics
        AnalyticsTracker.get(context).also {
            Analytics.mlAnalytics = it
            Analytics.extraParamsApi = it
            Analytics.init(it)
        }

        EnvironmentImpl.get(context)
        AmazonManager.get(context)
        BatteryManager.factory.get(context)
        CommonInfoHolder.get(context)
        AppComponent.holder.get(context)
        Control.get(context)
        AppUpdate.FACTORY.get(context)

        // Forwards each published user id to Crashlytics while Crashlytics is enabled.
        val userIdFunction = ConfigMapFunction(0)
        EventTracker.getInstance()
                .userIdPublisher
                .subscribe { userIdFunction(it) }

        // Set only after every step has returned, so an exception leaves it false and a later call
        // runs again.
        initialized = true
    }
}
