package com.lorrafen.lanvitec.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import app.config2.ConfigManager
import app.config2.LanviTecConfigRequest
import app.init.AppStart
import app.init.awaitMain
import app.webclient.CacheWebViewClient
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import com.unity3d.player.UnityPlayer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import lanvitec.ui.playable.JsBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The cross-promo plug-in as Unity calls it: a campaign from the server is cached, shown in
 * LanviTecActivity from the cache, its impression reaches the server and its click opens where
 * the click tracker redirects.
 */
@RunWith(RobolectricTestRunner::class)
class LanviTecPluginTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private val messages = CopyOnWriteArrayList<String>()
    private val host = Robolectric.buildActivity(Activity::class.java)

    @Before
    fun start() {
        AppStart.components()
        server = StandInServer.start()
        System.setProperty("service.url", server.url())
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> messages.add("$method $message") }
    }

    @After
    fun stop() {
        host.pause().stop().destroy()
        System.setProperty("service.url", AppStart.noServer)
        server.close()
    }

    private fun requested(path: String) = server.received().any { it.path.startsWith(path) }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun aServedCampaignShowsFromTheCacheAndItsImpressionAndClickReachTheServer() {
        val page = "<html><body>Play!</body></html>"
        val campaign = """{"id":"c1","appPackageName":"com.other.game","clickUrl":"https://promo.example/click/c1",
            "impressionUrl":"https://promo.example/impression/c1","campaignUrl":"https://promo.example/playable/c1.html"}"""
        server.serve("/api/v2/config", """{"main":{"enabled":true,"campaigns":[$campaign]},"rewarded":{"enabled":true,"campaigns":[$campaign]}}""")
        server.serve("/playable/c1.html", page)
        server.serve("/impression/c1", "")
        // The click tracker sends the user on to a web store page by a redirect.
        server.redirect("/click/c1", server.url() + "/store/other.game")
        UnityPlayer.currentActivity = host.setup().get()

        runBlocking { LanviTecConfigRequest(ConfigManager.get(app))() }
        awaitMain { LanviTecPlugin.LanviTecShow() }

        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(LanviTecActivity::class.java, intent).setup()
        val webView = webView(screen.get().window.decorView)!!
        val url = server.url() + "/playable/c1.html"
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(page, String((shadowOf(webView).webViewClient as CacheWebViewClient).loadData(url)!!))
        // A ranged request, as a video's seek makes, gets the cached bytes from its start on.
        val ranged = CacheWebViewClient.rangeResponse(url, page.toByteArray(), 6)
        assertEquals(page.substring(6), String(ranged.data.readBytes()))
        assertEquals("${page.length - 6}", ranged.responseHeaders["Content-Length"])
        awaitMain { requested("/impression/c1") && messages.any { it.contains("shown") } }

        (shadowOf(webView).getJavascriptInterface("Android") as JsBridge).click()
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(server.url() + "/store/other.game", shadowOf(app).nextStartedActivity.dataString)

        screen.get().onBackPressedDispatcher.onBackPressed()
        awaitMain { screen.get().isFinishing }
        screen.pause().stop().destroy()
        awaitMain { messages.any { it.contains("closed") } }

        // The rewarded campaign grants its reward when its page, once shown, is closed.
        assertTrue(LanviTecPlugin.LanviTecShowRewarded())
        val rewarded = Robolectric.buildActivity(LanviTecActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        rewarded.get().onBackPressedDispatcher.onBackPressed()
        rewarded.pause().stop().destroy()
        awaitMain { messages.size == 5 }
        assertEquals(listOf("shown", "closed", "shown", "reward", "closed"), messages.map { it.substringAfter("state\":\"").substringBefore("\"") })
    }
}
