package app.mediation.rewarded

import impression.ImpressionData
import logger.LoggerDi

/**
 * Logs the events of one mediator ad.
 */
class MediatorLogger(
    private val adInfo: ImpressionData,
    private val isCached: Boolean,
    private val loggerDi: LoggerDi
) {
    fun log(event: String) {
        loggerDi.logger.info { "${adInfo.adType} ${adInfo.network} ${adInfo.impressionId} $event (cached: $isCached)" }
    }
}
