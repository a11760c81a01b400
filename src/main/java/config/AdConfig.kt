package config

import impression.ImpressionId

/**
 * Ad unit and impression id of one load cycle.
 */
class AdConfig(private val adUnitSource: () -> String) {

    var impressionId = ImpressionId()
        private set

    var adUnit: String = adUnitSource()
        private set

    fun refreshImpressionId() {
        impressionId = ImpressionId()
    }

    /**
     * Takes the given ad unit, or with null the current one of the source.
     */
    fun refreshAdUnitId(adUnitId: String?) {
        adUnit = adUnitId ?: adUnitSource()
    }
}
