package ads.testing

import app.config2.ConfigManager
import app.init.AppStart
import app.init.awaitMain
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.fcm.FcmManager
import consent.impl.ConsentManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testmode.TestModeState

/**
 * MAX's test_mode in the remote config reaches, through AdsConfigApplier and TestModeManager,
 * the ad networks' test switches (AppLovin's verbose logging) and the test state; a config without
 * it turns them off again.
 */
@RunWith(RobolectricTestRunner::class)
class TestModeTest {

    private fun config(testMode: Int) =
        """{"ads":{"networks":{"max":{"test_mode":$testMode,"ad_units":{"banner_ad_unit":"B"}}}}}"""

    @Test
    fun theConfigsTestModeReachesTheAdNetworks() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.components()
        val remote = ConfigManager.get(app)
        ConsentManager.get(app)
        FcmManager.get(app)
        val manager = AdsManager.get(app) as AdsManager
        AdsPlugin.AdsInit("{}")
        awaitMain { manager.adsInitState == 2 }
        val applovin = AppLovinSdk.getInstance(app).settings

        remote.update(config(1), "test-on") {}
        awaitMain { applovin.isVerboseLoggingEnabled && TestModeState.enabled }

        remote.update(config(0), "test-off") {}
        awaitMain { !applovin.isVerboseLoggingEnabled && !TestModeState.enabled }
    }
}
