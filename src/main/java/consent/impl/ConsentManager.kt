/*
 * Builds and holds the app's consent machinery. The constructor reads trackers from the lifecycle
 * component, gets the connection manager, creates the ConsentComponent with itself passed in, and
 * wires a navigator to consent analytics. The other members read through component.controller and
 * the component's region and sync managers. They expose the consent state stream, per-service
 * consent, a region code, the current sync data and a completion signal. Instances are built
 * through the companion, which calls the constructor by way of ConsentManagerFactory.
 */
package consent.impl

import analytics2.Analytics
import android.content.Context
import app.lifecycle.LifecycleComponent
import connectivity.ConnectionManager
import app.privatra.ConsentComponent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import consent.navigation.ConsentAnalytics
import consent.navigation.ConsentNavigator
import lifecycle.activity.ActivityTracker
import navigation.Navigator
import region.Region
import region.RegionSource
import status.ConsentStatus
import request.SyncRequest
import singleton.InstanceFactory

class ConsentManager(context: Context) {

    /**
     * The factory lambda builds through CONSTRUCTOR_REF, whose invoke returns Any?, so its result
     * is cast back to ConsentManager.
     */
    companion object : InstanceFactory<ConsentManager, Context>({ ConsentManagerFactory.CONSTRUCTOR_REF(it) as ConsentManager })

    @JvmField
    val settings: ActivityTracker

    @JvmField
    val connectivity: ConnectionManager

    @JvmField
    val component: ConsentComponent

    @JvmField
    val nav: Navigator

    @JvmField
    val consentNavigator: ConsentNavigator

    /**
     * The same object as consentNavigator, under a second name.
     */
    @JvmField
    val publisher: ConsentNavigator

    @JvmField
    val eventSubject: PublishSubject<Any>

    init {
        // Settings and the component get the same activityTracker instance from these params.
        val lifecycle = LifecycleComponent.getInstance().params
        settings = lifecycle.activityTracker
        connectivity = ConnectionManager.getInstance(context)
        // The component gets this before nav, consentNavigator, publisher and eventSubject are
        // assigned, so its constructor must not read them.
        component = ConsentComponent(
            context,
            this,
            connectivity,
            lifecycle.applicationTracker,
            lifecycle.activityTracker,
            lifecycle.sessionTracker
        )
        nav = Navigator()
        consentNavigator = ConsentNavigator(nav, ConsentAnalytics(component.consentEventInfo))
        publisher = consentNavigator
        // A PublishSubject delivers only the items emitted after a subscriber joins.
        eventSubject = PublishSubject.create()
    }

    /**
     * The consent state now and after each change.
     */
    val stateRelay: Observable<ConsentState>
        get() = component.controller.consentFlow

    /**
     * Each consent state, and each e-privacy answer, as the consent of each analytics service in its region.
     */
    fun observeEvents(): Observable<RegionConsent> =
        Observable.combineLatest(stateRelay, component.controller.ePrivacyState.updates.startWith(Unit)) { state, _ ->
            component.controller.regionConsent(state)
        }.distinctUntilChanged()

    /**
     * A known region's code is returned only when that region came from the server or the network
     * is up. Otherwise the result is 1 with the network up and 0 without it. For example, a known
     * region from a source other than the server, with no network, gives 0; an UNKNOWN region with
     * the network up gives 1.
     */
    val regionCode: Int
        get() {
            val regionManager = component.regionManager
            // The network is checked once, so both conditions below see the same answer.
            val networkAvailable = connectivity.isNetworkAvailable()
            return if (regionManager.region != Region.UNKNOWN &&
                (regionManager.regionSource() == RegionSource.SERVER || networkAvailable)
            ) {
                regionManager.region.code
            } else if (networkAvailable) {
                1
            } else {
                0
            }
        }

    /**
     * The consent values the sync sends now.
     */
    val latestSync: SyncRequest
        get() = component.syncManager.dataSources.consent.getConsent()

    /**
     * Completes once the consent flow has passed.
     */
    val config: Completable
        get() = component.controller.awaitConsentPassed()

    /**
     * Only the GDPR status is read; the CCPA state has no effect on this value.
     */
    val isAccepted: Boolean
        get() = component.controller.gdprState.getState() == ConsentStatus.ACCEPTED
}
