package analytics.eventinfo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The routing rules: only "1" turns a service or flag on, nameless rows are dropped, a later row wins. */
class EventRoutingCsvTest {
    @Test
    fun csvRulesPickServicesAndFlags() {
        val csv = """
            event_name,gdpr,adjust_token,adjust,facebook,firebase,ets,immediate,ml
            a,1,tok,1,true,1, 1,1,0
            ,0,,1,1,1,1,0,0
            b,0,,0,0,0,1,0,0
            b,0,,0,0,1,0,0,0
        """.trimIndent()
        val configs = EventInfoConfigManager.parseConfigCsv(csv).getEventConfigs()
        assertEquals(setOf("a", "b"), configs.keys)
        assertEquals(setOf("adjust", "firebase"), configs.getValue("a").services)
        assertTrue(configs.getValue("a").isImmediate())
        assertEquals(setOf("firebase"), configs.getValue("b").services)
    }

    /** The bundled routing sends the stability, usage, session and consent reports to the events server. */
    @Test
    fun bundledCsvRoutesTheAppsOwnReportsToTheEventsServer() {
        val configs = EventInfoConfigManager.parseConfigCsv(File("src/main/assets/sdk/analytics_events.csv").readText()).getEventConfigs()
        for (name in listOf("ad_anr", "ad_force_kill", "ad_crash", "ad_battery_consumption", "ad_spent30mins", "ad_end_session",
                "start_session_2", "gdpr_screens_closed", "ad_banner_create", "rate_popup_shown_rate", "ad_cache_size",
                "gdpr_consent_sent", "ad_banner_click", "ad_adunit", "ad_interstitial_limited", "gdpr_ads_partners_action", "gdpr_ads_preferences_action")) {
            assertTrue(name, "ets" in configs.getValue(name).services)
        }
    }
}
