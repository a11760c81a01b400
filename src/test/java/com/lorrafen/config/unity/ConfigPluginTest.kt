package com.lorrafen.config.unity

import analytics.device.DeviceContext
import android.os.Handler
import android.os.Looper
import app.config2.ConfigManager
import app.config3.ConfigRequest
import app.config3.RepositoryHolder
import app.environment.DeviceInfo
import app.init.AppStart
import app.init.awaitMain
import app.session.SessionState
import app.session.SessionTrackerImpl
import attribution.AttributionCache
import com.google.gson.JsonObject
import com.lorrafen.abtest.unity.AbTestPlugin
import com.google.gson.JsonParser
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesFactory
import referrer.ReferrerInfo
import server.StandInServer
import tracking.EventTracker

@RunWith(RobolectricTestRunner::class)
class ConfigPluginTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private val sessions get() = AppStart.components().params.sessionTracker as SessionTrackerImpl

    @Before
    fun startServer() {
        server = StandInServer.start()
        System.setProperty("service.url", server.url())
    }

    @After
    fun stopServer() {
        sessions.changeState(SessionState.STOPPED)
        server.close()
        System.setProperty("service.url", AppStart.noServer)
    }

    @Test
    fun aNewSessionFetchesTheConfigAndUnityGetsIt() {
        val messages = CopyOnWriteArrayList<String>()
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> messages.add("$method $message") }
        server.serve("/api/v1/init", """{"config":{"level_pack":7},"group":{"values":{}}}""")
        val sessions = sessions
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))

        ConfigPlugin.ConfigInit()
        sessions.changeState(SessionState.STOPPED)
        sessions.changeState(SessionState.STARTED)

        val expected = """EConfigReceived {"config":"{\"level_pack\":7}"}"""
        awaitMain { expected in messages }
        assertTrue(messages.any { it.startsWith("EConfigUpdated") })
    }

    @Test
    fun theSecondFetchSendsTheETagAndAnUnchangedConfigIsNotModified() {
        // The main looper is not let run until both requests are done, so the session's own
        // request cannot come between them.
        sessions.changeState(SessionState.STARTED)
        val config = ConfigManager.get(app)
        server.serve("/api/v1/init", """{"config":{"etag_test":${System.nanoTime()}},"group":{"values":{}}}""")
        val before = server.received().size

        assertTrue(runBlocking { config.requestConfigUpdate(true, false) })
        assertFalse(runBlocking { config.requestConfigUpdate(true, false) })

        val (first, second) = server.received().drop(before).filter { it.path == "/api/v1/init" }
        assertEquals(200, first.status)
        assertEquals(304, second.status)
        assertTrue(current(config.observeConfig(ExternalConfigMapper())).contains("etag_test"))
    }

    @Test
    fun withTheServerDownTheCachedConfigIsUsedElseTheBundledOne() {
        sessions.changeState(SessionState.STARTED)
        PreferencesFactory.create(app, "com.lorrafen.config.CONFIG_SETTINGS").edit().clear().commit()
        server.close()

        val bundled = ConfigManager(app)
        awaitMain { bundled.configState().value != null }
        assertEquals("{}", current(bundled.observeConfig(ExternalConfigMapper())))
        val asset = app.assets.open("config").bufferedReader().readText()
        assertEquals(asset, bundled.prefs.getString("config", null))

        server = StandInServer.start()
        System.setProperty("service.url", server.url())
        server.serve("/api/v1/init", """{"config":{"cached":true},"group":{"values":{}}}""")
        assertTrue(runBlocking { bundled.requestConfigUpdate(true, false) })
        server.close()
        assertTrue(runCatching { runBlocking { bundled.requestConfigUpdate(true, false) } }.isFailure)

        val restarted = ConfigManager(app)
        awaitMain { restarted.configState().value != null }
        assertEquals("""{"cached":true}""", current(restarted.observeConfig(ExternalConfigMapper())))
    }

    @Test
    fun applyingAnAbGroupFetchesTheConfigAtOnce() {
        sessions.changeState(SessionState.STARTED)
        val config = ConfigManager.get(app)
        server.serve("/api/v1/init", """{"config":{},"group":{"values":{}}}""")
        runBlocking { config.requestConfigUpdate(true, false) }
        val requests = config.getRequestStateSource().value
        val sent = requests.requestStartTime
        // A second later an unforced request (the new session's) is still refused: too soon.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        AbTestPlugin.ApplyAbGroup("hint_price", "cheap")

        awaitMain { requests.requestStartTime > sent }
    }

    @Test
    fun theRequestBodyCarriesTheGroupsAndDeviceAndLeavesOutMissingAttribution() {
        AppStart.components()
        val attribution = AttributionCache(app)
        attribution.getNetwork().set("organic_net")
        attribution.getCostAmount().set(Double.NaN)
        val device = DeviceContext(DeviceInfo.get(app), ReferrerInfo(mapOf("level_order" to "b")), RepositoryHolder(attribution))
        server.serve("/api/v1/init", """{"config":{}}""")

        runBlocking { ConfigRequest(server.url() + "/api/v1/init", "app-id", "", "sandbox-1", device).fetch(OkHttpClient()) }

        val request = server.received().last { it.path == "/api/v1/init" }
        assertEquals("app-id", request.headers["x-easy-eaid"])
        assertEquals("sandbox-1", request.headers["x-easy-sandbox-id"])
        assertNull(request.etag)
        val body = JsonParser.parseString(request.body).asJsonObject
        val ab = body.getAsJsonArray("ab").single().asJsonObject
        assertEquals("level_order", ab["name"].asString)
        assertEquals("b", ab["group"].asString)
        val appPart: JsonObject = body.getAsJsonObject("app")
        assertEquals(app.packageName, appPart["bundle_id"].asString)
        assertEquals(sessions.getSession().sessionId, appPart["s_cnt"].asInt)
        assertEquals("organic_net", appPart["by"].asString)
        assertFalse(appPart.has("by_ca"))
        assertFalse(appPart.has("by_c"))
        assertEquals("android", body.getAsJsonObject("device")["platform"].asString)
        val installationId = EventTracker.getInstance().installationIdStream.blockingFirst()
        assertEquals(installationId, body.getAsJsonObject("external_ids")["installation_id"].asString)
        assertTrue(body.getAsJsonObject("sys")["utc_offset"].asJsonPrimitive.isString)
    }

    /** The value [flow] has now, once the main looper has run. */
    private fun <T> current(flow: Flow<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { flow.first() }
    }
}
