package analytics.eventinfo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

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
}
