/*
 * Describes the consent of each analytics service in a region, with ServiceConsent as its plain
 * data form.
 */
package consent.impl

import analytics.AnalyticsService
import region.Region

interface RegionConsent {
    val isGdpr: Boolean
    val isCcpa: Boolean

    val partnerConsents: Map<AnalyticsService, Boolean>

    fun hasPartnerConsent(partner: AnalyticsService): Boolean
    val region: Region
}

/**
 * The consent of each analytics service in a region.
 */
data class ServiceConsent(
    override val region: Region,
    override val isGdpr: Boolean,
    override val isCcpa: Boolean,
    override val partnerConsents: Map<AnalyticsService, Boolean>,
) : RegionConsent {
    /**
     * A service missing from the map gets false, just as an explicit false entry does.
     */
    override fun hasPartnerConsent(partner: AnalyticsService): Boolean = partnerConsents[partner] == true
}
