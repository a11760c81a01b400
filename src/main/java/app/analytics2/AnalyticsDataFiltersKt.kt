/*
 * Filter an analytics list down to entries with non-empty purposes or non-empty legIntPurposes,
 * dropping duplicates while keeping first-seen order.
 */
package app.analytics2

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

fun List<AnalyticsData>.withPurposes(): Set<AnalyticsData> =
    filter { it.purposes.isNotEmpty() }.toSet()

fun List<AnalyticsData>.withLegIntPurposes(): Set<AnalyticsData> =
    filter { it.legIntPurposes.isNotEmpty() }.toSet()
