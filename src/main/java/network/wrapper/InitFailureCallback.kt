/*
 * Callback that a wrapper's initialize invokes on asynchronous failure: it marks the owner failed,
 * reports the elapsed time to the tracker and errors the owner's initSubject.
 */
package network.wrapper

import java.util.logging.Level
import networklog.AdNetworkLog

internal class InitFailureCallback(
    private val owner: BaseAdNetworkWrapper<*>,
    private val startTime: Long
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        if (AdNetworkLog.logger.enabled) {
            AdNetworkLog.logger.delegate.log(Level.SEVERE, "${owner.networkTag} initialization failed", e)
        }
        owner.initState = 4
        val endTime = System.currentTimeMillis()
        // A null exception message is sent as an empty issue.
        AdNetworkInitTracker.reportInitFailure(owner.adNetwork, startTime, endTime, e.message ?: "", InitType.ADS_MODULE)
        owner.initSubject.onError(e)
    }
}
