/*
 * Small functions selected by kind: logging a billing error, testing a list for elements, negating
 * a flag, setting test mode and checking consent.
 */
package app.billing4

import analytics.AnalyticsService
import billinglog.BillingLogs
import consent.impl.RegionConsent
import java.util.logging.Level
import net.pubnative.lite.sdk.HyBid

/**
 * Single-argument function whose behaviour is selected by [kind].
 */
class PredicateFunction(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("CyclomaticComplexMethod")
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            p as Throwable
            if (BillingLogs.isEnabled) {
                BillingLogs.logger.log(
                    Level.SEVERE,
                    "Error on BillingClientFactory: " + p.localizedMessage
                )
            }
            Unit
        }
        1 -> {
            (p as List<*>).isNotEmpty()
        }
        2 -> {
            p as Int
            Unit
        }
        3 -> {
            // A null argument makes the cast throw instead of counting as false.
            !(p as Boolean)
        }
        4 -> {
            HyBid.setTestMode(p as Boolean)
        }
        else -> {
            (p as RegionConsent).let {
                // True only under GDPR with the ETS partner consent explicitly true; a missing or
                // null entry counts as false.
                it.partnerConsents[AnalyticsService.ETS] == true && it.isGdpr
            }
        }
    }
}
