package consent.impl

import analytics.Analytics
import android.content.Context
import config.RemoteConfig
import connectivity.ConnectionManager
import core.CoreComponent
import core.CoreModule
import app.privatra.ConsentComponent
import eventinfo.CompositeEventInfo
import identification.Identification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import consent.navigation.ConsentNavigator
import navigation.NavigationLogger
import navigation.Navigator
import prefs.PreferencesProvider
import region.Region
import region.RegionSource
import rxutils.RxLogging
import settings.Settings
import status.ConsentStatus
import timing.DelayFunction
import singleton.InstanceFactory
import java.util.concurrent.TimeUnit

/**
 * Instances are created through the companion, which is given
 * ConsentManagerFactory.CONSTRUCTOR_REF.
 */
class ConsentManager(context: Context) {

    companion object : InstanceFactory<ConsentManager, Context>(ConsentManagerFactory.CONSTRUCTOR_REF)

    @JvmField
    val settings: Settings

    @JvmField
    val connectivity: ConnectionManager

    @JvmField
    val component: ConsentComponent

    @JvmField
    val nav: Navigator

    @JvmField
    val consentNavigator: ConsentNavigator

    @JvmField
    val publisher: ConsentNavigator

    @JvmField
    val eventSubject: PublishSubject<Any>

    init {
        val coreHolder = CoreModule
        settings = (coreHolder.getInstance() as CoreComponent).getSettings()
        connectivity = ConnectionManager.getInstance(context)
        val identification = Identification.getInstance()
        val applicationTracker = (coreHolder.getInstance() as CoreComponent).getApplicationTracker()
        val activityTracker = (coreHolder.getInstance() as CoreComponent).getActivityTracker()
        val preferences = PreferencesProvider(context)
        val analytics = Analytics
        // `this` is passed to ConsentComponent before nav, consentNavigator, publisher and
        // eventSubject are assigned. Code run inside that constructor that reads them would see
        // them unset.
        component = ConsentComponent(
            context,
            this,
            connectivity,
            identification,
            applicationTracker,
            settings,
            activityTracker,
            preferences
        )
        nav = Navigator()
        val configComponent = component.configComponent
        // Because this is a set, two equal event infos would be kept once.
        val eventInfoSet = setOf(configComponent.consentEventInfo, configComponent.configEventInfo)
        val compositeInfo = CompositeEventInfo(eventInfoSet)
        val navigationLogger = NavigationLogger(compositeInfo)
        consentNavigator = ConsentNavigator(nav, navigationLogger)
        // publisher and consentNavigator are the same object, not two navigators.
        publisher = consentNavigator
        eventSubject = PublishSubject.create()
    }

    val stateFlow: Observable<*>
        get() = component.controller.stateObservable

    /**
     * Merges the controller's seven event streams and filters them. It maps them through the
     * controller, times them with a millisecond DelayFunction and checks them. It then maps each
     * event to consent info and finally to RegionConsent. Errors are logged before the last
     * mapping.
     */
    fun observeEvents(): Observable<RegionConsent> {
        val controller = component.controller
        val firstFlow = controller.firstFlow
        val stateChanges = controller.stateSource.changes
        val stateObservable = stateChanges.skip(1)
        val stateMapper = StateEventMapper()
        val stateEvents = stateObservable.map(androidx.activity.result.b_2(stateMapper, 1))
        val settingsUpdates = controller.settingsSource.updates
        val settingsObservable = settingsUpdates.skip(1)
        val settingsMapper = SettingsEventMapper(0)
        val settingsEvents = settingsObservable.map(Function<Any, Any> { settingsMapper.invoke(it) })
        val secondFlow = controller.secondFlow
        val thirdFlow = controller.thirdFlow
        val changes = controller.observeChanges()
        val secondEvents = secondFlow.events
        val thirdEvents = thirdFlow.events
        val merged = Observable.merge(
            listOf(
                firstFlow.events,
                stateEvents,
                settingsEvents,
                secondEvents,
                thirdEvents,
                changes,
                controller.extraEvents
            )
        )
        val eventFilter = ConsentEventFilter(controller, 1)
        val filtered = merged.filter(eventFilter)
        val controllerMapped = filtered.skipWhile(androidx.compose.ui.graphics.colorspace.a_2(controller, 1))
        val unit = TimeUnit.MILLISECONDS
        val delayFunction = DelayFunction(unit, 0)
        val timed = controllerMapped.retryWhen(androidx.compose.ui.graphics.colorspace.d_2(delayFunction, 8))
        val checked = vu.o_2(timed, androidx.compose.ui.graphics.colorspace.b_2(controller, 1))
        val infoMapper = ConsentInfoMapper(controller, 0)
        val logged = RxLogging.logErrors(checked.map(Function<Any, Any> { infoMapper.invoke(it) }))
        val regionMapper = RegionConsentMapper(controller, 0)
        return logged.map(Function<Any, Any> { regionMapper.invoke(it) }).distinctUntilChanged()
    }

    /**
     * A known region is reported only if it came from the server or the network is up. Otherwise
     * the result is 1 when online and 0 when offline. Example: a region from a non-server source
     * while offline gives 0.
     */
    val regionCode: Int
        get() {
            val regionManager = component.regionManager
            val networkAvailable = connectivity.isNetworkAvailable()
            return if (regionManager.region != Region.UNKNOWN &&
                (regionManager.getSource() == RegionSource.SERVER || networkAvailable)
            ) {
                regionManager.region.code
            } else if (networkAvailable) {
                1
            } else {
                0
            }
        }

    val latestSync: Completable
        get() = component.controller.awaitSync()

    val config: RemoteConfig
        get() = component.configComponent.remoteConfig

    val isAdsReady: Boolean
        get() = component.controller.firstFlow.isReady()

    /**
     * True only for ACCEPTED; every other status reads as not accepted.
     */
    val isAccepted: Boolean
        get() = component.controller.statusHolder.current() == ConsentStatus.ACCEPTED
}
