/*
 * Declares the impression callback, along with the value types that report a cycle's readiness and
 * a show outcome.
 */
package ads.cycle

import impression.ImpressionData

internal interface ImpressionListener {
    fun trackImpression(nextHideDelay: Long)

    data class ReadyState(
        val loading: Boolean,
        val mediatorFinished: Boolean,
        val readyToShow: Boolean
    )

    data class ShowResult(val showSuccess: Boolean, val impressionData: ImpressionData?)
}
