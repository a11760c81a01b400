package ads.mapping

import ads.config.PlacementAdUnitsConfig
import com.google.gson.Gson
import com.lorrafen.ads.MediationNetworkPolicy
import max.MaxMediatorConfig
import model.ConfigModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigMapperTest {

    private fun map(json: String) = ConfigMapper().map(Gson().fromJson(json, ConfigModel::class.java))

    @Test
    fun anAbsentSectionGivesTheDefaultsAndTurnedOffAdsReadNothing() {
        val absent = ConfigMapper().map(null)
        assertTrue(absent.isEnabled)
        assertEquals(MediationNetworkPolicy.ApplovinMaxPolicy, absent.mediatorNetwork)
        assertFalse(absent.maxConfig.isEnabled)
        assertFalse(absent.rewardedConfig.isEnabled)
        assertEquals(listOf(5000L, 10000L, 30000L), absent.rewardedConfig.retryDelaysMillis)
        assertEquals(200, absent.rewardedConfig.timeout)
        assertNull(absent.consentConfig.value)
        assertEquals(absent, map("""{"config":{}}"""))

        val off = map("""{"ads":{"enabled":0,"consent":{"value":1},"networks":{"max":{"ad_units":{"banner_ad_unit":"B"}}}}}""")
        assertFalse(off.isEnabled)
        assertFalse(off.maxConfig.isEnabled)
        assertNull(off.consentConfig.value)
    }

    @Test
    fun aPostBidNetworkNeedsItsAppKeyAndTheMediatorsAdUnit() {
        val config = map(
            """{"ads":{"networks":{
                "max":{"ad_units":{"banner_ad_unit":"B","inter_ad_unit":"I"}},
                "unity":{"banner":{"ad_units":{"0.5":"u1"}}},
                "smaato":{"app_key":"k","banner":{"ad_units":{"0.5":"s1"}},"rewarded":{"ad_units":{"1.0":"s2"}}}}}}"""
        )
        assertTrue(config.maxConfig.isEnabled)
        assertFalse(config.unityConfig.isEnabled)
        assertTrue(config.smaatoConfig.isEnabled)
        assertEquals("s1", config.smaatoConfig.banner.adUnits[0.5])
        // MAX has no rewarded ad unit, so no network's rewarded post-bid is on.
        assertFalse(config.smaatoConfig.rewarded.isEnabled)
        assertEquals(setOf("smaato_dalvavel"), config.bannerConfig.dalvaVelNetworks)
    }

    @Test
    fun placementsRouteInterstitialsAndRewardedNeedsOne() {
        val json = """{"ads":{"interstitial":{"placements":["a","c","d",""]},
            "rewarded":{"placements":[""],"retry_delays":[3,4]},
            "networks":{"max":{"ad_units":{"inter_ad_unit":"D","rewarded_ad_unit":"R",
              "inter_placements":{"placements":{"inter_adunit_main":["a"],"inter_adunit_gs":["c"]},
                "inter_adunit_main":"M","inter_adunit_gs":"G"}}}}}}"""
        val config = map(json)
        val max = config.maxConfig as MaxMediatorConfig
        // d has no ad unit of its own, so the default one stays.
        assertEquals(PlacementAdUnitsConfig(true, true, "D", mapOf("a" to "M", "c" to "G")), max.interstitial.placementAdUnits)
        assertFalse(config.rewardedConfig.isEnabled)
        assertEquals(listOf(3000L, 4000L), config.rewardedConfig.retryDelaysMillis)

        val withPlacement = map(json.replace("[\"\"],\"retry_delays\":[3,4]", "[\"p\"],\"retry_delays\":[5,1]"))
        assertTrue(withPlacement.rewardedConfig.isEnabled)
        assertEquals(setOf("p"), withPlacement.rewardedConfig.placements)
        assertEquals(listOf(5000L, 10000L, 30000L), withPlacement.rewardedConfig.retryDelaysMillis)
    }
}
