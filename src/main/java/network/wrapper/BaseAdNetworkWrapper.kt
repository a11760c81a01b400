/*
 * Base for ad network wrappers: it holds a config and starts the network's asynchronous
 * initialization the first time an enabled config is assigned. onConfigUpdated moves initState
 * from 0 to 1 and launches a coroutine that may wait for consent. The coroutine then sets state 2
 * and calls the subclass's initialize with callbacks that later set 3 or 4. The outcome is
 * published through initSubject and, on success, through AdNetworkInitTracker. Exceptions thrown
 * synchronously by initialize are reported and end in the same failed state.
 */
package network.wrapper

import androidx.annotation.CallSuper
import app.context.AppDependencies
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.setAdNetworkActivityProvider
import consentwrapper.ConsentRequiringWrapper
import io.reactivex.subjects.CompletableSubject
import java.util.logging.Level
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import networkconfig.AdNetworkConfig
import networklog.AdNetworkLog
import ads.coroutines.AdsCoroutines

internal abstract class BaseAdNetworkWrapper<Config : AdNetworkConfig>(
    val adNetwork: AdNetwork,
    initialConfig: Config,
    di: AppDependencies
) : ConfigHolder<Config> {

    /**
     * For example, a networkName of "sample" gives the log prefix "[SAMPLE]".
     */
    val networkTag = "[${adNetwork.networkName.uppercase()}]"

    val context = di.context
    val preferences = di.configRepo
    val consentSource = di.activityTracker
    val timeSource = di.scope

    /**
     * Completes on success or errors on failure; a single instance is kept, so later subscribers
     * receive the stored terminal event.
     */
    val initSubject = CompletableSubject.create()

    // Setting a different config triggers onConfigUpdated
    final override var config: Config by Delegates.observable(initialConfig) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // The config passed to the constructor does not trigger this; only a later assignment
            // that is not equal by equals does.
            onConfigUpdated(newValue)
        }
    }

    // 0: not initialized, 1: initialization called, 2: started, 3: finished, 4: failed
    var initState: Int = 0

    /**
     * Only the finished state 3 counts, so the in-progress states 1 and 2 and the failed state 4
     * all read as false.
     */
    val isInitialized: Boolean
        get() = initState == 3

    /**
     * Subclasses implementing ConsentRequiringWrapper wait for consent by default; overrides can
     * change this.
     */
    open fun requiresConsent(): Boolean = this is ConsentRequiringWrapper

    @CallSuper
    open fun onConfigUpdated(config: Config) {
        // Once initialization has been called, the state-0 guard turns later enabled configs into
        // no-ops, and a disabled config never starts initialization.
        if (config.isEnabled && initState == 0) {
            initState = 1
            if (AdNetworkLog.logger.enabled) {
                AdNetworkLog.logger.delegate.log(Level.INFO, "$networkTag initialization called")
            }
            AdsCoroutines.scope.launch {
                try {
                    // This call sits inside the outer try, so a failure here also ends in state 4.
                    consentSource.setAdNetworkActivityProvider()
                    if (requiresConsent()) {
                        if (AdNetworkLog.logger.enabled) {
                            AdNetworkLog.logger.delegate.log(
                                Level.CONFIG,
                                "$networkTag wait for the consent to be provided to ad networks..."
                            )
                        }
                        // Suspends until the tracker's shared job completes, and returns at once
                        // if it already has.
                        AdNetworkInitTracker.scope.join()
                    }
                    if (AdNetworkLog.logger.enabled) {
                        AdNetworkLog.logger.delegate.log(Level.INFO, "$networkTag initialization started")
                    }
                    initState = 2
                    // This start time goes to both callbacks, so reported deltas are measured from
                    // just before initialize runs.
                    val now = System.currentTimeMillis()
                    try {
                        initialize(InitSuccessCallback(this@BaseAdNetworkWrapper, now), InitFailureCallback(this@BaseAdNetworkWrapper, now))
                    } catch (e: Throwable) {
                        // Reports only throws that escape initialize itself; asynchronous failures
                        // go through InitFailureCallback instead.
                        AdNetworkInitTracker.reportInitFailure(
                            adNetwork,
                            now,
                            System.currentTimeMillis(),
                            e.message ?: "",
                            InitType.ADS_MODULE
                        )
                        // Rethrowing lets the outer catch set state 4 and error initSubject.
                        throw e
                    }
                }
                catch (e: Throwable) {
                    if (AdNetworkLog.logger.enabled) {
                        AdNetworkLog.logger.delegate.log(Level.SEVERE, "$networkTag initialization error", e)
                    }
                    // Reached for failures in any step above, including the activity provider
                    // setup and the consent wait.
                    initState = 4
                    initSubject.onError(e)
                }
            }
        }
    }

    /**
     * Delegates work to init this ad network
     * @param onSuccess is called when the initialisation has finished
     * @param onError is called when the initialisation has failed
     */
    @Throws(Exception::class)
    abstract fun initialize(onSuccess: InitSuccessCallback, onError: InitFailureCallback)
}
