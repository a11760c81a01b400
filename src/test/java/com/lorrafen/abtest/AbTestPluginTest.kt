package com.lorrafen.abtest

import abtest.autodistributor.AbAutoDistributorConfig
import abtest.autodistributor.AbAutoDistributorConfigProvider
import android.os.Handler
import app.init.awaitMain
import android.os.Looper
import com.lorrafen.abtest.autodistributor.config.AbAutoDistributorDeserializer
import com.lorrafen.abtest.unity.AbTestPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import com.google.gson.GsonBuilder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AbTestPluginTest {

    @Test
    fun appliedGroupIsSentToUnityAndReadBack() {
        val messages = CopyOnWriteArrayList<String>()
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> messages.add("$method $message") }

        AbTestPlugin.AbTestInit()
        AbTestPlugin.ApplyAbGroup("level_order", "b")

        val expected = """EABTestUpdated {"level_order":"b"}"""
        awaitMain { expected in messages }
        assertEquals("b", AbTestPlugin.GetAbTestGroup("level_order"))
        assertNull(AbTestPlugin.GetAbTestGroup("hints"))
    }

    @Test
    fun autoDistributorConfigIsReadFromTheAssetAndTimeoutFallsBackToThree() {
        val provider = AbAutoDistributorConfigProvider(RuntimeEnvironment.getApplication())
        assertEquals(AbAutoDistributorConfig(3, LinkedHashMap()), runBlocking { provider.loadConfig() })

        val gson = GsonBuilder()
            .registerTypeAdapter(AbAutoDistributorConfig::class.java, AbAutoDistributorDeserializer())
            .create()
        fun read(json: String) = gson.fromJson(json, AbAutoDistributorConfig::class.java)
        assertEquals(AbAutoDistributorConfig(10, linkedMapOf("x" to 0.5f)), read("""{"timeout":10,"tests":{"x":0.5}}"""))
        assertEquals(3L, read("""{"tests":{"x":0.5}}""").timeoutSeconds)
        assertEquals(3L, read("""{"timeout":"soon","tests":{}}""").timeoutSeconds)
    }
}
