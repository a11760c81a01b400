/*
 * Maps billing values by type: type 0 takes the first ProductDetails, type 1 tells whether a list
 * is non-empty, type 2 reports a failed purchase to Unity and logs it, and any other type sets
 * Moloco logging.
 */
package app.billing2

import billinglog.BillingLog
import com.android.billingclient.api.ProductDetails
import com.moloco.sdk.internal.MolocoLogger
import com.lorrafen.billing.unity.BillingUnityMessage
import java.util.logging.Level

class PurchaseMapper(val type: Int) : (Any?) -> Any? {

    override fun invoke(t: Any?): Any? = when (type) {
        // An empty list throws NoSuchElementException from first().
        0 -> (t as List<*>).first() as ProductDetails
        1 -> !(t as List<*>).isEmpty()
        2 -> {
            val e = t as Throwable
            BillingUnityMessage("ESBuyFailed").send() // buy request failed
            val logger = BillingLog.logger
            if (logger.enabled) {
                logger.logger.log(Level.WARNING, "[Unity] error during purchase flow: " + e.stackTraceToString())
            }
            Unit
        }
        else -> MolocoLogger.setLogEnabled(t as Boolean)
    }
}
