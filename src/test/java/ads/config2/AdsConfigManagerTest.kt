package ads.config2

import app.config2.ConfigSource
import app.config2.ResponseMapper
import app.init.awaitMain
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import max.MaxMediatorConfig
import model.ConfigModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ads config follows the remote config; the source stands for ConfigManager, whose flows
 * run on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
class AdsConfigManagerTest {

    @Test
    fun aRemoteConfigWithAdsSettingsChangesTheAdsConfig() {
        val remote = MutableStateFlow<ConfigModel?>(null)
        val ads = AdsConfigManager(object : ConfigSource {
            override fun configState() = remote
            override fun <T> fetchConfig(mapper: ResponseMapper<T>) = remote.map { mapper.map(it) }
            override fun setUserGroup(userGroup: String?) {}
        })
        assertFalse(ads.configSubject.value!!.maxConfig.isEnabled)

        remote.value = Gson().fromJson("""{"ads":{"networks":{"max":{"ad_units":{"banner_ad_unit":"B1"}}}}}""", ConfigModel::class.java)
        awaitMain { ads.configSubject.value!!.maxConfig.isEnabled }
        assertEquals("B1", (ads.configSubject.value!!.maxConfig as MaxMediatorConfig).banner.adUnitId)

        remote.value = Gson().fromJson("""{"ads":{"enabled":0}}""", ConfigModel::class.java)
        awaitMain { !ads.configSubject.value!!.isEnabled }
    }
}
