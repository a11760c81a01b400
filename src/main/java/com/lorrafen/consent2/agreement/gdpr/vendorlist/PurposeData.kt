package com.lorrafen.consent2.agreement.gdpr.vendorlist

/**
 * A purpose or feature of the IAB TCF vendor list as the ad preferences screen shows it.
 */
data class PurposeData(
    val id: Int,
    val title: String,
    val description: String
)
