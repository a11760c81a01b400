package analytics.device

import app.init.AppStart
import app.environment.DeviceInfo
import app.init.awaitMain
import com.adjust.sdk.Adjust
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.lorrafen.unity.UnityUtils
import com.lorrafen.web.utils.DeviceInfoSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.EventTracker

@RunWith(RobolectricTestRunner::class)
class DeviceInfoCollectorTest {

    /** The collector takes the ids the event tracker reports, and the web layer's JSON carries them and the installer. */
    @Test
    fun idsReachTheDeviceJson() {
        AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        val info = DeviceInfoCollector(app)
        awaitMain { info.adjustInstallId != null && info.attributionToken != null }
        val installationId = EventTracker.get(app).installationIdStream.blockingFirst()
        var adjustId: String? = null
        Adjust.getAdid { adjustId = it }
        val json = GsonBuilder().registerTypeAdapter(DeviceInfoCollector::class.java, DeviceInfoSerializer(info))
            .create().toJsonTree(info) as JsonObject
        // The attribution id is Adjust's, here and for Unity and the config request, not the installation id.
        assertEquals(adjustId, json["adid"].asString)
        assertNotEquals(installationId, adjustId)
        assertEquals(adjustId, UnityUtils.GetAdjustId())
        assertEquals(adjustId, DeviceInfo.get(app).adid)
        assertTrue(json["instance_id"].asString.isNotEmpty())
        assertEquals("android", json["platform"].asString)
        // The installing store's package; this test app was not installed from a store.
        assertEquals("unknown", json["installer"].asString)
    }
}
