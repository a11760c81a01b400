package consumers

import android.util.Base64
import app.events3.EtsEvent
import zalvatec.ZalvaTecManager
import analytics3.AnalyticsModule.logger
import app.config.ParamCollector

/**
 * Optimize size of the EtsEvent.
 * 1. Collect params from Bundle.
 * 2. Apply params optimization.
 * 3. Put optimized params to the Bundle.
 */
internal class EventParamsOptimizerEnricher(
    configSource: ZalvaTecManager,
) : EventParamsEnricher {
    private val optimizer: ParamCollector = ParamCollector(configSource)

    override fun enrich(event: EtsEvent) = with(optimizer) {
        logger.fine { "[EventParamsOptimizer]: ${event.name} params before optimization: ${event.params}" }

        var impressionId = 0
        var shiftThroughParams = 0
        adParams.forEach { param ->
            val name = param.name
            val paramText = event.params.get(name)?.toString()
            // A missing param, or text absent from valueCodes, packs as 0.
            val value = paramText?.let { param.valueCodes()[it] } ?: 0
            // Each param takes offset bits, e.g. offsets 3 then 5 with codes 2 and 7 give (2 shl
            // 5) or 7 = 71.
            impressionId = impressionId shl param.offset or value
            shiftThroughParams += param.offset

            // Without consent the raw param is removed, leaving only its code inside ep_i.
            if (!consentGranted) {
                event.params.remove(name)
            }
        }

        // Packs the collected bits big-endian into the smallest whole number of bytes.
        val size = (shiftThroughParams + 7) / 8
        // E.g. 10 bits give size 2: byte 0 is impressionId shr 8, byte 1 its low byte.
        val buffer = ByteArray(size) { index ->
            (impressionId shr ((size - index - 1) shl 3)).toByte()
        }

        event.params.putString(
            "ep_i",
            Base64.encodeToString(buffer, Base64.NO_WRAP)
        )
    }
}
