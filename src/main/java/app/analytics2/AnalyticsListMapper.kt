/*
 * Turns an analytics list into a state info by granting consent to every entry that has purposes
 * and, separately, to every entry that has legIntPurposes.
 */
package app.analytics2

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

object AnalyticsListMapper {

    fun stateFor(analyticsList: List<AnalyticsData>): AnalyticsListStateInfo {
        val boolUnitAnalyticsSource = analyticsList.withPurposes()
        val legIntAnalyticsSource = analyticsList.withLegIntPurposes()

        val adsAnalyticsStateInfo = buildStateInfo(
            boolUnitAnalyticsSource, legIntAnalyticsSource, true
        )

        return adsAnalyticsStateInfo
    }

    /**
     * Each element of a source maps to the same consent flag. For example, [A with purposes, B
     * with only legIntPurposes] and true yield {A=true} and {B=true}, so an entry missing from a
     * source is absent from that map rather than false.
     */
    internal fun buildStateInfo(
        boolUnitAnalyticsSource: Iterable<AnalyticsData>,
        legIntAnalyticsSource: Iterable<AnalyticsData>,
        consent: Boolean
    ): AnalyticsListStateInfo {
        val boolUnitResult =
            boolUnitAnalyticsSource.associateWith { consent }
        val legIntResult = legIntAnalyticsSource.associateWith { consent }
        return AnalyticsListStateInfo(
            boolUnitResult, legIntResult
        )
    }
}
