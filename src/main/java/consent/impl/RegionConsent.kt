package consent.impl

import analytics.AnalyticsService
import region.Region

interface RegionConsent {
    val isGdpr: Boolean
    val isCcpa: Boolean

    /**
     * Consent for each analytics service. hasPartnerConsent answers the same question for a single
     * service.
     */
    val partnerConsents: Map<AnalyticsService, Boolean>

    fun hasPartnerConsent(partner: AnalyticsService): Boolean
    val region: Region
}
