package adcycle

import impression.ImpressionData

/**
 * Outcome of showing the ad of a load cycle.
 */
sealed class ShowResult {
    class Shown(val impressionData: ImpressionData) : ShowResult()
    object NotShown : ShowResult()
}
