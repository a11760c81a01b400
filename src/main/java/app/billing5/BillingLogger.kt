/*
 * Builds logging callbacks that write purchase warnings or consent-state changes only while the
 * matching log switch is enabled.
 */
package app.billing5

import enumcodec.ConsentState
import consentlog.ConsentLogs
import java.util.logging.Level
import billinglog.BillingLogs

fun getBillingLogger(): (Throwable) -> Unit = { e ->
    if (BillingLogs.isEnabled) {
        // Only the message is logged, not the stack trace.
        BillingLogs.logger.log(Level.WARNING, "Error on purchase acknowledge: ${e.message}")
    }
}

fun getConsentChangeLogger(): (Pair<ConsentState, *>) -> Unit = { pair ->
    val state = pair.first
    if (ConsentLogs.isEnabled) {
        ConsentLogs.logger.log(Level.CONFIG, "[Sync] gdpr consent change detected, state=$state")
    }
}
