/*
 * Keeps process-wide records of which ad networks have finished initializing and reports each
 * initialization attempt to analytics. Wrappers and adapter callbacks call markInitialized, which
 * adds a network once and pushes it through initSignal, so initCompletable subscribers waiting for
 * that network complete. The success and failure report methods send events only for networks in
 * enabledNetworks. Successes also bump a per-network counter that is sent with the event.
 */
package network.wrapper

import analytics2.Analytics
import com.lorrafen.ads.AdNetwork
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import java.util.logging.Level
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import networklog.InitTrackerLog

/**
 * Tracks per-networks initialization state.
 */
internal object AdNetworkInitTracker {

    /**
     * Entries are only ever added here, so isInitialized stays true once a network is marked.
     */
    val initializedNetworks = mutableSetOf<AdNetwork>()
    val initSignal = PublishSubject.create<AdNetwork>()
    /**
     * Wrappers that require consent suspend on join() of this job before initializing, so they go
     * ahead only after it completes.
     */
    val scope: CompletableJob = Job()

    var enabledNetworks: Set<AdNetwork> = emptySet()
    val initCounts = hashMapOf<AdNetwork, Int>()

    private val initReporter by lazy {
        InitPayloadReporter()
    }

    private val analyticsReporter by lazy {
        InitAnalyticsReporter(Analytics.instance)
    }

    fun reportAppLovinInit(adNetwork: AdNetwork, start: Long, end: Long, issue: String?) {
        reportInitFailure(adNetwork, start, end, issue, InitType.APPLOVIN)
    }

    fun reportInitFailure(
        adNetwork: AdNetwork,
        start: Long,
        end: Long,
        issue: String?,
        initType: InitType,
    ) {
        // Networks absent from enabledNetworks produce no event, which means every network is
        // skipped while the set is still the empty default.
        if (!enabledNetworks.contains(adNetwork)) {
            return
        }

        analyticsReporter.reportInit(
            adNetwork = adNetwork,
            start = start,
            delta = end - start,
            success = false,
            initType = initType,
            issue = issue,
        )
    }

    fun reportAppLovinSuccess(adNetwork: AdNetwork, start: Long, end: Long) {
        reportInitSuccess(adNetwork, start, end, InitType.APPLOVIN)
    }

    fun reportInitSuccess(
        adNetwork: AdNetwork,
        start: Long,
        end: Long,
        initType: InitType,
    ) {
        if (!enabledNetworks.contains(adNetwork)) {
            return
        }

        // The first success for a network has no entry and yields 1, the next yields 2, and so on;
        // the count travels as the event's issue text.
        val count = initCounts[adNetwork]?.plus(1) ?: 1
        initCounts[adNetwork] = count

        analyticsReporter.reportInit(
            adNetwork = adNetwork,
            start = start,
            delta = end - start,
            success = true,
            initType = initType,
            issue = count.toString(),
        )
    }

    fun reportMaxAdapterInit(adNetwork: AdNetwork) {
        markInitialized(adNetwork, "Max Adapter")
    }

    fun markInitialized(adNetwork: AdNetwork, source: String) {
        // Calls for a network that is already marked are ignored, so each network is logged and
        // signalled at most once.
        if (!initializedNetworks.contains(adNetwork)) {
            if (InitTrackerLog.logger.enabled) {
                InitTrackerLog.logger.delegate.log(Level.INFO, "[NetworksInitTracker] $adNetwork initialized by $source")
            }

            initializedNetworks.add(adNetwork)
            initSignal.onNext(adNetwork)
        }
    }

    fun isInitialized(adNetwork: AdNetwork): Boolean = initializedNetworks.contains(adNetwork)

    /**
     * defer re-checks the set at each subscription, because PublishSubject replays nothing and a
     * network marked before subscribing would otherwise never be seen. A later matching emission
     * completes the result through firstOrError, which errors only if initSignal completes without
     * a match.
     */
    fun initCompletable(adNetwork: AdNetwork): Completable = Completable.defer {
        if (isInitialized(adNetwork)) {
            Completable.complete()
        } else {
            initSignal.filter { it == adNetwork }.firstOrError().ignoreElement()
        }
    }
}
