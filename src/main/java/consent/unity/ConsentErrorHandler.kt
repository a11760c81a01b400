/*
 * Callback whose kind selects the work. Kind 0 logs a Throwable at SEVERE to the consent log, kind
 * 1 returns a ConsentInfo's value, and other kinds log a Throwable at SEVERE to the billing log.
 * Each log is written only when it is enabled.
 */
package consent.unity

import billinglog.BillingLogs
import consent.impl.ConsentInfo
import consentlog.ConsentLogs
import java.util.logging.Level

internal class ConsentErrorHandler(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                p as Throwable
                val consentLog = ConsentLogs.instance
                val level = Level.SEVERE
                if (consentLog.enabled) {
                    consentLog.logger.log(level, "Error received in stream EConsent", p)
                }
                return Unit
            }
            1 -> {
                p as ConsentInfo
                return p.value()
            }
            else -> {
                p as Throwable
                val billingLog = BillingLogs.instance
                val level = Level.SEVERE
                if (billingLog.enabled) {
                    // A null message is logged as an empty string.
                    billingLog.logger.log(level, p.message ?: "", p)
                }
                return Unit
            }
        }
    }
}
