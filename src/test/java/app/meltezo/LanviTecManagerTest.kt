package app.meltezo

import app.config2.ConfigManager
import app.init.AppStart
import app.storage.PreferencesStorage
import bratazo.LanviTecProviderImpl
import clock.Clock
import config.ConfigProvider
import lanvitec.LanviTecConfigParser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules of the interstitial's cross-promo fallback, as the cross-promo config the
 * server sends sets them and the stored counters stand.
 */
@RunWith(RobolectricTestRunner::class)
class LanviTecManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val sessions = AppStart.components().params.sessionTracker
    private val storage = PreferencesStorage(app, Clock())

    @Before
    fun counters() {
        storage.setInterstitialImpressionCount(0)
        storage.setInterstitialLanviTecImpressionCount(0)
        storage.setImpressionNCounter(0)
        storage.interstitialLanviTecLastImpression = 0L
    }

    private fun manager(rules: String): LanviTecManager {
        val config = LanviTecConfigParser.parse("""{"interstitial":{"enabled":true,"placements":["level_end"]$rules,"campaigns":[]}}""")
        val settings = LanviTecSettings(LanviTecProviderImpl(Clock(), ConfigProvider(ConfigManager.get(app))))
        return LanviTecManager(config, settings, sessions, storage)
    }

    @Test
    fun placementAndSessionCountAndFlag() {
        val session = sessions.getSession().sessionId
        assertTrue(manager("").canShowLanviTec("level_end"))
        assertFalse(manager("").canShowLanviTec("menu"))
        assertTrue(manager(""","session_count":$session""").canShowLanviTec("level_end"))
        assertFalse(manager(""","session_count":${session + 1}""").canShowLanviTec("level_end"))
        assertFalse(LanviTecManager(LanviTecConfigParser.parse("""{"interstitial":{"enabled":false,"placements":["level_end"]}}"""),
            LanviTecSettings(LanviTecProviderImpl(Clock(), ConfigProvider(ConfigManager.get(app)))), sessions, storage).canShowLanviTec("level_end"))
    }

    @Test
    fun impressionCountUserCapAndDelay() {
        val rules = manager(""","impression_count":2,"user_cap":1,"impression_delay":60""")
        storage.setInterstitialImpressionCount(1)
        assertFalse(rules.canShowLanviTec("level_end"))
        storage.setInterstitialImpressionCount(2)
        assertTrue(rules.canShowLanviTec("level_end"))
        // The cap stops the show it would exceed; the delay must have passed.
        storage.setInterstitialLanviTecImpressionCount(0)
        storage.interstitialLanviTecLastImpression = System.currentTimeMillis() - 61_000
        assertTrue(rules.canShowLanviTec("level_end"))
        storage.interstitialLanviTecLastImpression = System.currentTimeMillis() - 30_000
        assertFalse(rules.canShowLanviTec("level_end"))
        storage.interstitialLanviTecLastImpression = 0L
        storage.setInterstitialLanviTecImpressionCount(1)
        assertFalse(rules.canShowLanviTec("level_end"))
    }

    @Test
    fun everyNImpressionsLeavesOutCountAndDelay() {
        val gap = manager(""","impression_every_n":3,"multiple_of_n_required":true,"impression_count":5,"impression_delay":60""")
        storage.interstitialLanviTecLastImpression = System.currentTimeMillis()
        storage.setImpressionNCounter(1)
        assertFalse(gap.canShowLanviTec("level_end"))
        storage.setImpressionNCounter(2)
        assertTrue(gap.canShowLanviTec("level_end"))
        storage.setImpressionNCounter(3)
        assertFalse(gap.canShowLanviTec("level_end"))
        assertTrue(manager(""","impression_every_n":3""").canShowLanviTec("level_end"))
    }
}
