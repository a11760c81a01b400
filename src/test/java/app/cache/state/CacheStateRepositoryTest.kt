package app.cache.state

import ads.playable.PlayableCampaignInfoImpl
import app.lanvitec.web.LanviTecRequestManager
import campaign.CampaignType
import connectivity.ConnectionManager
import display.Orientation
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import results.CacheResult
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class CacheStateRepositoryTest {

    @Test
    fun aCampaignCachesItsPageAndTheFilesOfItsOrientationOnly() {
        val app = RuntimeEnvironment.getApplication()
        StandInServer.start().use { server ->
            listOf("/page.html", "/common.js", "/portrait.png", "/landscape.png").forEach { server.serve(it, "data of $it") }
            val url = { path: String -> server.url() + path }
            fun campaign(id: String, portrait: List<String>) = PlayableCampaignInfoImpl(
                id, null, "app", "c", "i", CampaignType.INTERSTITIAL, url("/page.html"), emptyMap(),
                listOf(url("/common.js")), listOf(url("/landscape.png")), portrait
            )
            val repository = CacheStateRepositoryImpl(
                LanviTecRequestManager(ConnectionManager.getInstance(app)), CampaignCacheDir(File(app.cacheDir, "cache-test"))
            )
            val both = campaign("both", listOf(url("/portrait.png")))
            val landscapeOnly = campaign("landscape", emptyList())

            assertNull(runBlocking { repository.load(both, both.campaignUrl) })
            assertEquals(CacheResult.Success, runBlocking { repository.cache(both) })
            assertEquals(CacheResult.Success, runBlocking { repository.cache(landscapeOnly) })

            val portraitData = runBlocking { repository.load(both, both.campaignUrl) }!!
            assertEquals(Orientation.Portrait, portraitData.orientation)
            assertEquals(listOf("/page.html", "/common.js", "/portrait.png").map(url), portraitData.resources.keys.toList())
            assertEquals("data of /portrait.png", portraitData.resources[url("/portrait.png")]!!.readText())
            val landscapeData = runBlocking { repository.load(landscapeOnly, landscapeOnly.campaignUrl) }!!
            assertEquals(Orientation.Landscape, landscapeData.orientation)
            assertEquals(listOf("/page.html", "/common.js", "/landscape.png").map(url), landscapeData.resources.keys.toList())
        }
    }
}
