package com.lorrafen.consent2.agreement.gdpr.analyticslist

import app.analytics2.withLegIntPurposes
import app.analytics2.withPurposes

class AnalyticsListStateInfo(
        val purposesConsent: Map<AnalyticsData, Boolean>,
        val legIntConsent: Map<AnalyticsData, Boolean>,
) {

    /**
     * Computed over every AnalyticsData value, not just the map keys. An entry missing from a map
     * counts as false.
     */
    val effectiveConsent: Map<AnalyticsData, Boolean> = AnalyticsData.values()
            .associateWith { data ->
                if (data.legIntPurposes.isNotEmpty()) {
                    // With legitimate-interest purposes, either map granting is enough. Under
                    // defaultConsent such an item is effectively true.
                    legIntConsent[data] == true || purposesConsent[data] == true
                } else {
                    purposesConsent[data]
                } ?: false
            }


    /**
     * Only the two input maps are compared, because effectiveConsent is derived from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsListStateInfo) return false

        if (purposesConsent != other.purposesConsent) return false
        if (legIntConsent != other.legIntConsent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = purposesConsent.hashCode()
        result = 31 * result + legIntConsent.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsListStateInfo(" +
                "purposesConsent=$purposesConsent, " +
                "legIntConsent=$legIntConsent)"
    }

    companion object {
        /**
         * Purposes are off and legitimate interest is on until the user decides.
         */
        val defaultConsent = AnalyticsListStateInfo(
                purposesConsent = AnalyticsData.analyticsList.withPurposes().associateWith { false },
                legIntConsent = AnalyticsData.analyticsList.withLegIntPurposes().associateWith { true }
        )

        val grantedConsent = AnalyticsListStateInfo(
                purposesConsent = AnalyticsData.analyticsList.withPurposes().associateWith { true },
                legIntConsent = AnalyticsData.analyticsList.withLegIntPurposes().associateWith { true }
        )

        val deniedConsent = AnalyticsListStateInfo(
                purposesConsent = AnalyticsData.analyticsList.withPurposes().associateWith { false },
                legIntConsent = AnalyticsData.analyticsList.withLegIntPurposes().associateWith { false }
        )
    }
}
