package consent.privacysettings

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import analytics.device.DeviceInfoCollector
import app.euid.EuidStore
import app.init.AppStart
import app.navigation.NavigatorWrapper
import app.privatra.ConsentComponent
import ccpa.CcpaState
import ccpa.CcpaStateProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import consent.impl.ConsentManager
import io.reactivex.Observable
import navigation.PrivacySettingsMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import region.Region
import region.RegionProvider

/**
 * The privacy settings page request: the service URL follows "service.url", the X-Easy-* headers
 * carry the ids, and the CCPA do-not-sell header is sent only in California.
 * (Written against the w3-screens classes; the view model is built directly because TaskFunction
 * case 5 still has to be joined to its constructor.)
 */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsHeadersTest {

    @Test
    fun pageRequestCarriesIdsAndCcpaOnlyInCalifornia() {
        AppStart.components()
        val context = RuntimeEnvironment.getApplication()
        System.setProperty("service.url", "http://127.0.0.1:8123")
        val component = ConsentComponent.get(context)
        var region = Region.EU
        val regions = object : RegionProvider by component.regionManager {
            override val region: Region get() = region
        }
        val ccpa = object : CcpaStateProvider {
            override val updates: Observable<Unit> = Observable.never()
            override fun current() = CcpaState.REJECTED
        }
        val euid = object : EuidStore {
            override val euid = "euid-1"
            override fun setEuid(value: String) {}
        }
        val viewModel = PrivacySettingsViewModel(
            context, NavigatorWrapper(ConsentManager.get(context).consentNavigator),
            tracking.EventTracker.get(context), euid, regions, ccpa, DeviceInfoCollector(context),
            PrivacySettingsMode.DEFAULT, component.controller, com.lorrafen.fcm.FcmManager.get(context),
            userdata.ActivityManagerWrapper(context.getSystemService(android.app.ActivityManager::class.java)),
        )
        assertEquals("http://127.0.0.1:8123/privacy-settings", viewModel.url)

        val info = AdvertisingIdClient.Info("ad-1", true)
        val headers = HeaderFactory(viewModel)("inst-1", info)
        assertEquals("inst-1", headers["X-Easy-Installation-Id"])
        assertEquals("ad-1", headers["X-Easy-Advertising-Id"])
        assertEquals("euid-1", headers["X-Easy-EUID"])
        assertEquals("1", headers["X-Easy-LAT"])
        assertEquals(Region.EU.dbValue.toString(), headers["X-Easy-Applies"])
        assertFalse(headers.containsKey("X-Easy-CCPA-DNSO"))

        region = Region.US_CA
        assertEquals("1", HeaderFactory(viewModel)("inst-1", info)["X-Easy-CCPA-DNSO"])
        System.clearProperty("service.url")
    }
}
