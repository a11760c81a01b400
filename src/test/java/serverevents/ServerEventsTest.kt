package serverevents

import android.content.Context
import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import app.session.SessionState
import app.session.SessionTrackerImpl
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import server.StandInServer

/** With server events on in the config, a device with an advertising id loads them once a session. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServerEventsTest.PlayServices::class], instrumentedPackages = ["com.google.android.gms.ads.identifier"])
class ServerEventsTest {

    /** Play services on the device, giving its advertising id. */
    @Implements(AdvertisingIdClient::class)
    class PlayServices {
        companion object {
            @JvmStatic @Implementation
            fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info("ad-id-1", false)
        }
    }

    @Test
    fun serverEventsAreLoadedOnceASession() {
        val sessions = AppStart.components().params.sessionTracker as SessionTrackerImpl
        StandInServer.start().use { server ->
            fun loads() = server.received().count { it.path == "/events" }
            System.setProperty("service.url", server.url())
            server.serve("/api/v1/init", """{"config":{},"group":{"values":{"server_events":1}}}""")
            server.serve("/events", """{"events":[{"e":"ss_purchase_confirmed"}]}""")
            sessions.changeState(SessionState.STARTED)
            runBlocking { ConfigManager.get(RuntimeEnvironment.getApplication()).requestConfigUpdate(true, false) }
            awaitMain { loads() == 1 }
            // A short gap merges into the session; a long one ends it and the next session loads again.
            sessions.changeState(SessionState.MAY_STOP)
            sessions.changeState(SessionState.STARTED)
            sessions.changeState(SessionState.STOPPED)
            sessions.changeState(SessionState.STARTED)
            awaitMain { loads() >= 2 }
            sessions.changeState(SessionState.STOPPED)
            assertEquals(2, loads())
        }
        System.setProperty("service.url", AppStart.noServer)
    }
}
