package app.config2

import android.content.Context
import com.lorrafen.config.unity.ExternalConfigMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigCacheTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aParsedConfigIsStoredOnceAndABadOneIsRejected() {
        val prefs = context.getSharedPreferences("config-cache-test", Context.MODE_PRIVATE)
        val errors = ArrayList<Any?>()
        val cache = ConfigCache(prefs)

        assertTrue(cache.applyConfig("""{"config":{"a":1}}""") { errors.add(it) })
        assertFalse(cache.applyConfig("""{"config":{"a":1}}""") { errors.add(it) })
        assertFalse(cache.applyConfig("not json") { errors.add(it) })
        assertFalse(cache.applyConfig("") { errors.add(it) })

        assertEquals(2, errors.size)
        // A cache over the same preferences reads the stored config back; Unity gets its "config" part.
        assertEquals("""{"a":1}""", ExternalConfigMapper().map(ConfigCache(prefs).model()))
        assertEquals("{}", ExternalConfigMapper().map(null))
    }

    @Test
    fun bundledDefaultConfigIsAValidConfigOnPhoneAndTablet() {
        val phone = ConfigAssets(context).readDefaultConfig()
        assertNotNull(phone)
        val cache = ConfigCache(context.getSharedPreferences("config-default-test", Context.MODE_PRIVATE))
        assertEquals("{}", ExternalConfigMapper().map(cache.parse(phone!!)))

        RuntimeEnvironment.setQualifiers("sw600dp")
        val tablet = ConfigAssets(context).readDefaultConfig()
        assertNotNull(tablet)
        cache.parse(tablet!!)
    }
}
