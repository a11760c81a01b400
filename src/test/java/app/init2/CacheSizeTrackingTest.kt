package app.init2

import analytics2.Analytics
import analytics2.EventTracker
import android.os.Bundle
import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import com.lorrafen.analytics.event.Event
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The AppComponent that the app's start makes tracks the cache's size against the slots (MB) of
 * each config the server sends: each slot the cache has reached is reported once.
 */
@RunWith(RobolectricTestRunner::class)
class CacheSizeTrackingTest {

    @Test
    fun eachSlotTheCacheReachedIsReportedOnce() {
        AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        val reported = LinkedBlockingQueue<Bundle>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "ad_cache_size") reported.add(event.data)
            }
        })
        val component = AppComponent.holder.get(app)
        // 3 MB of the game's data in the cache.
        val data = File(component.context.cacheDir, "unity/bundle.bin").apply { parentFile!!.mkdirs() }
        data.writeBytes(ByteArray(3 * 1024 * 1024))
        try {
            ConfigManager.get(app).update("""{"group":{"values":{"cache_size":[1,2,1000]}}}""", "cache-1") {}
            awaitMain { reported.size == 2 }
            assertEquals(listOf(1, 2), reported.map { it.getInt("slot") })
            assertEquals(3, reported.first().getInt("size_mb"))

            // The next config with the same slots and one more reached: only the new one is reported.
            reported.clear()
            ConfigManager.get(app).update("""{"group":{"values":{"cache_size":[1,2,3,1000]}}}""", "cache-2") {}
            awaitMain { reported.isNotEmpty() }
            Thread.sleep(300)
            assertEquals(listOf(3), reported.map { it.getInt("slot") })
        } finally {
            data.delete()
        }
    }
}
