/*
 * Sorts analytics entries by ascending order value, using compareValues, which ranks null below
 * any value.
 */
package com.lorrafen.consent2.agreement.gdpr.analyticslist

import kotlin.comparisons.compareValues

class AnalyticsDataComparator : Comparator<AnalyticsData> {

    override fun compare(item1: AnalyticsData, item2: AnalyticsData): Int {
        return compareValues(item1.order, item2.order)
    }
}
