package network.wrapper

import analytics2.Analytics
import analytics2.EventTracker
import app.init.AppStart
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdNetworkInitTrackerTest {

    private val received = LinkedBlockingQueue<Event>()

    @Test
    fun initResultsOfEnabledNetworksAreReportedWithTheSuccessCount() {
        AppStart.components()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "ad_adnetwork_init") received.add(event)
            }
        })
        AdNetworkInitTracker.enabledNetworks = setOf(AdNetwork.Ogury, AdNetwork.PubNative)

        AdNetworkInitTracker.reportInitSuccess(AdNetwork.Vungle, 100, 150, InitType.ADS_MODULE)
        AdNetworkInitTracker.reportInitSuccess(AdNetwork.Ogury, 100, 150, InitType.ADS_MODULE)
        AdNetworkInitTracker.reportAppLovinSuccess(AdNetwork.Ogury, 200, 260)
        AdNetworkInitTracker.reportInitFailure(AdNetwork.PubNative, 300, 310, "no fill", InitType.ADS_MODULE)

        val events = List(3) { checkNotNull(received.poll(5, TimeUnit.SECONDS)).data }
        assertEquals(listOf("ogury", "ogury", "verve"), events.map { it.getString("networkName") })
        assertEquals(listOf("1", "2", "no fill"), events.map { it.getString("issue") })
        assertEquals(listOf(1, 1, 0), events.map { it.getInt("success") })
        assertEquals(listOf(50L, 60L, 10L), events.map { it.getLong("delta") })
        assertEquals(listOf("ads_module", "applovin", "ads_module"), events.map { it.getString("type") })
        assertEquals(null, received.poll(200, TimeUnit.MILLISECONDS))
    }
}
