package config

import anr.DelayMode
import com.google.gson.Gson
import model.ConfigModel
import org.junit.Assert.assertEquals
import org.junit.Test

class StabilityConfigMapperTest {

    private fun map(values: String) =
        StabilityConfigMapper().map(Gson().fromJson("""{"group":{"values":$values}}""", ConfigModel::class.java))

    @Test
    fun killerValuesOutsideTheirRangeAndMissingValuesGiveTheDefaults() {
        val defaults = AnrKillerConfig(false, 4000L, 2, true, DelayMode.AFTER_TRIGGER)
        assertEquals(defaults, StabilityConfigMapper().map(null).anrKillerConfig)
        assertEquals(defaults, map("""{"anr_killer":{"block_timeout":2999,"force_kill_limit":11,"delay_mode":2}}""").anrKillerConfig)
        assertEquals(
            AnrKillerConfig(true, 5000L, 10, false, DelayMode.IMMEDIATE),
            map("""{"anr_killer":{"enabled":1,"block_timeout":5000,"force_kill_limit":10,"app_restart":0,"delay_mode":0}}""").anrKillerConfig
        )
    }

    @Test
    fun modeAndFlagsAreReadFromTheirValuesAndAnUnknownModeIsLegacy() {
        val config = map("""{"stability_mode":1,"anr_stack_trace_enabled":1,"track_anr_in_background":2}""")
        assertEquals(StabilityMode.NEW, config.mode)
        assertEquals(true, config.anrStackTraceEnabled)
        assertEquals(false, config.trackAnrInBackground)
        assertEquals(StabilityMode.LEGACY, map("""{"stability_mode":5}""").mode)
        assertEquals(StabilityMode.LEGACY, StabilityConfigMapper().map(null).mode)
    }
}
