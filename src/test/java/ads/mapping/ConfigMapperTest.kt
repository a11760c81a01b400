package ads.mapping

import ads.config.PlacementAdUnitsConfig
import ads.interstitial.InterstitialConfig
import com.google.gson.Gson
import com.lorrafen.ads.MediationNetworkPolicy
import dalvavel.AuctionConfig
import max.MaxMediatorConfig
import model.ConfigModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TreeMap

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
                "smaato":{"app_key":"k","banner":{"ad_units":{"0.5":"s1"}},"rewarded":{"ad_units":{"1.0":"s2"}}},
                "inneractive":{"app_key":"i","interstitial":{"ad_units":{"2.0":"i2","0.5":"i1"},"price":1.5,"priority":3},
                  "rewarded":{"ad_units":{"1.0":"r1"}}}}}}"""
        )
        assertTrue(config.maxConfig.isEnabled)
        assertFalse(config.unityConfig.isEnabled)
        assertTrue(config.smaatoConfig.isEnabled)
        assertEquals("s1", config.smaatoConfig.banner.adUnits[0.5])
        // MAX has no rewarded ad unit, so no network's rewarded post-bid is on.
        assertFalse(config.smaatoConfig.rewarded.isEnabled)
        assertFalse(config.inneractiveConfig.rewarded.isEnabled)
        assertEquals(setOf("smaato_dalvavel"), config.bannerConfig.dalvaVelNetworks)
        // Inneractive's price floors in price order, with its auction place; a type without floors is off.
        val inneractive = config.inneractiveConfig
        assertTrue(inneractive.isEnabled)
        assertEquals(listOf(0.5, 2.0), inneractive.interstitial.placementIds.keys.toList())
        assertEquals(AuctionConfig(3, 1.5), inneractive.interstitial.auctionConfig)
        assertFalse(inneractive.banner.isEnabled)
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
        // An empty placements map leaves every placement on the default ad unit.
        val noPlacements = map(json.replace("""{"inter_adunit_main":["a"],"inter_adunit_gs":["c"]}""", "{}"))
        assertEquals(PlacementAdUnitsConfig(false, true, "D", emptyMap()), (noPlacements.maxConfig as MaxMediatorConfig).interstitial.placementAdUnits)
        assertFalse(config.rewardedConfig.isEnabled)
        assertEquals(listOf(3000L, 4000L), config.rewardedConfig.retryDelaysMillis)

        val withPlacement = map(json.replace("[\"\"],\"retry_delays\":[3,4]", "[\"p\"],\"retry_delays\":[5,1]"))
        assertTrue(withPlacement.rewardedConfig.isEnabled)
        assertEquals(setOf("p"), withPlacement.rewardedConfig.placements)
        assertEquals(listOf(5000L, 10000L, 30000L), withPlacement.rewardedConfig.retryDelaysMillis)
    }

    @Test
    fun adTypeSettingsGiveTheDelayLimitsPriceCapsAndTheMediatorsTimeoutAndFloors() {
        val json = """{"ads":{
            "interstitial":{"placements":["a"],"settings":{"delay":30,"level_attempt":3,"user_actions":2,
              "daily_caps":{"enabled":1,"caps":{"0":20.0,"2":5.0,"x":1.0}}}},
            "rewarded":{"placements":["r"],"settings":{"timeout":1500,"custom_floors":{"enabled":1,"floors":[0.5,0.1]}}},
            "networks":{"max":{"ad_units":{"inter_ad_unit":"I","rewarded_ad_unit":"R"}}}}}"""
        val config = map(json)
        val interstitial = config.interstitialConfig
        assertTrue(interstitial.isEnabled)
        assertEquals(30000L, interstitial.getDelay())
        assertEquals(InterstitialConfig.Settings(3, 2), interstitial.getSettings())
        // A count that is no number is left out.
        assertTrue(interstitial.priceCeiling.isEnabled)
        assertEquals(TreeMap(mapOf(0 to 20.0, 2 to 5.0)), interstitial.priceCeiling.priceCeiling)
        val rewarded = config.rewardedConfig.mediation.placement
        assertTrue(rewarded.timeoutEnabled)
        assertEquals(1500L, rewarded.timeoutMillis)
        assertEquals(listOf(0.1, 0.5), rewarded.customFloorsConfig.floors)

        // An ad type's own switch turns it off; one floor under 0.01 drops the custom floors.
        val off = map(json.replace("\"delay\":30", "\"enabled\":0").replace("[0.5,0.1]", "[0.5,0.001]"))
        assertFalse(off.interstitialConfig.isEnabled)
        assertFalse(off.rewardedConfig.mediation.placement.customFloorsConfig.isEnabled)
    }
}
