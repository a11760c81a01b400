package lanvitec.tracker

import analytics2.Analytics
import impressions.ImpressionStore

/**
 * Holds the impression store that tracking reads per-campaign counts from.
 */
class LanviTecDependencies(
    impressionStore: ImpressionStore
) {
    init {
        // Reads the analytics instance, which makes sure it is initialized.
        Analytics.instance
    }

    val impressionStore = impressionStore
}
