package maxsdk

import core.Logger
import impression.ImpressionData

/**
 * Reports the revenue of each MAX impression to the ads revenue log.
 */
class MaxWrapper(private val revenueLogger: Logger) {

    fun trackImpression(store: ImpressionData, placement: String?) {
        revenueLogger.info {
            "${store.adType} ${store.network} ${store.adUnit} revenue ${store.revenue} placement $placement"
        }
    }
}
