package analytics2

import analytics.AnalyticsService
import analytics3.AnalyticsModule
import consent.impl.RegionConsent

/**
 * An adapter of an attribution or partner SDK whose consent is its partner's:
 * [onConsentChanged] gets each consent applied.
 */
abstract class BaseAnalytics(val partner: AnalyticsService, val isAttributionProvider: Boolean) :
    AnalyticsAdapter(partner, true) {

    abstract fun onConsentChanged(consent: RegionConsent)

    override fun updateConsent(appliedConsent: RegionConsent) = onConsentChanged(appliedConsent)

    inline fun logD(msg: () -> String) = AnalyticsModule.log.d(msg)

    inline fun logE(msg: () -> String) = AnalyticsModule.log.e(null, msg)
}
