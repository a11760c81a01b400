/*
 * Callback that a wrapper's initialize invokes on success: it sets the owner to state 3, reports
 * the timing, completes initSubject and marks the network in the tracker.
 */
package network.wrapper

import java.util.logging.Level
import networklog.AdNetworkLog

/**
 * Success callback. Called after the end of the ad network initialization.
 */
internal class InitSuccessCallback(
    private val owner: BaseAdNetworkWrapper<*>,
    private val startTime: Long
) : () -> Unit {

    override fun invoke() {
        if (AdNetworkLog.logger.enabled) {
            AdNetworkLog.logger.delegate.log(Level.INFO, "${owner.networkTag} initialization finished")
        }
        // Set before onComplete, so code reacting to completion already sees isInitialized as
        // true.
        owner.initState = 3
        val endTime = System.currentTimeMillis()
        AdNetworkInitTracker.reportInitSuccess(owner.adNetwork, startTime, endTime, InitType.ADS_MODULE)
        owner.initSubject.onComplete()
        // Runs after the subject completes; if this callback fires again, the tracker ignores the
        // repeat and does not signal initSignal a second time.
        AdNetworkInitTracker.markInitialized(
            owner.adNetwork,
            "AdNetworkWrapper"
        )
    }
}
