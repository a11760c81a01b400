/*
 * Turns one initialization outcome into an ad_adnetwork_init analytics event and dispatches it to
 * the given EventTracker.
 */
package network.wrapper

import analytics2.EventTracker
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

internal class InitAnalyticsReporter(
    private val analytics: EventTracker,
) {

    fun reportInit(
        adNetwork: AdNetwork,
        start: Long,
        delta: Long,
        success: Boolean,
        initType: InitType,
        issue: String?,
    ) {
        Event.Builder("ad_adnetwork_init").apply {
            addParam(adNetwork.networkName, "networkName")
            // start and delta go straight into the bundle as longs, unlike the other params.
            bundle.putLong("start", start)
            bundle.putLong("delta", delta)
            addParam(initType.type, "type")
            // success is sent as 1 or 0, and a null issue leaves the issue param out entirely.
            addParam(if (success) 1 else 0, "success")
            issue?.let {
                addParam(it, "issue")
            }
        }.build()
            .dispatchTo(analytics)
    }
}
