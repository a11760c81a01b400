package com.lorrafen.consent2.agreement.gdpr.analyticslist

/**
 * The analytics partners that consent covers, with the IAB purposes each one asks for, and those it
 * uses under legitimate interest.
 */
enum class AnalyticsData(
    val order: Int,
    val agapId: Int?,
    val purposes: List<Int>,
    val legIntPurposes: List<Int>,
    val privacyPolicyUrl: String,
) {
    ETS(0, null, listOf(1), listOf(8, 9, 10), ""),
    ADJUST(1, null, listOf(1, 7, 8, 9), emptyList(), "https://www.adjust.com/terms/privacy-policy/"),
    FIREBASE(2, null, listOf(1, 8, 9, 10), emptyList(), "https://firebase.google.com/support/privacy");

    companion object {
        val analyticsList: List<AnalyticsData> = values().toList()
    }
}
