/*
 * Works as a two-argument combiner keyed by mode: mode 0 adds the captured AnalyticsPartnerData to
 * the second argument's set, or starts a one-element set when that set is null. Other modes put
 * both strings into a Triple with the tracker's tracking info.
 */
package consent.partners

import analytics.tracking.EventTracker

class SwitchingCombiner(val source: Any, val mode: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(i: Any?, o: Any?): Any? {
        return when (mode) {
            0 -> {
                val set = o as Set<AnalyticsPartnerData>?
                val partner = source as AnalyticsPartnerData
                if (set != null) set + partner else setOf(partner)
            }

            else -> Triple(i as String, o as String, (source as EventTracker).trackingInfo())
        }
    }
}
